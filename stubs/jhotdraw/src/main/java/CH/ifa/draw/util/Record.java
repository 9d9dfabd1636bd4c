/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: the base type of an editor's event recorder; it has no members. */
package CH.ifa.draw.util;

public class Record {
}
