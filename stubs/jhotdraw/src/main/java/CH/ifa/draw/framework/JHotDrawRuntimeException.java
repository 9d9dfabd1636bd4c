/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: the runtime exception of the drawing framework. */
package CH.ifa.draw.framework;

public class JHotDrawRuntimeException extends RuntimeException {
	public JHotDrawRuntimeException(String message) {
		super(message);
	}
}
