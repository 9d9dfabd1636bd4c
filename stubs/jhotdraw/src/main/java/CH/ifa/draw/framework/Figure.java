/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: a figure that draws itself. */
package CH.ifa.draw.framework;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

public interface Figure extends Cloneable, Serializable {
	void draw(Graphics g);
	Rectangle displayBox();
	void displayBox(Point origin, Point corner);
	void moveBy(int dx, int dy);
	boolean isEmpty();
	boolean containsPoint(int x, int y);
	/** "FillColor" or "FrameColor" with a java.awt.Color. */
	void setAttribute(String name, Object value);
	Object clone();
}
