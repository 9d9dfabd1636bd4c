/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: a named menu command. */
package CH.ifa.draw.util;

public interface Command {
	String name();
	void execute();
}
