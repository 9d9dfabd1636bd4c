/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: a figure shown by a presentation figure, to which drawing, sizing,
   moving and attributes go; a clone gets its own copy of the presentation figure. */
package CH.ifa.draw.contrib;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.JHotDrawRuntimeException;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class GraphicalCompositeFigure implements Figure {
	private Figure presentationFigure;

	public GraphicalCompositeFigure(Figure presentationFigure) {
		this.presentationFigure = presentationFigure;
		initialize();
	}

	protected void initialize() {
	}

	public void draw(Graphics g) {
		presentationFigure.draw(g);
	}

	public Rectangle displayBox() {
		return presentationFigure.displayBox();
	}

	public void displayBox(Point origin, Point corner) {
		presentationFigure.displayBox(origin, corner);
	}

	public void moveBy(int dx, int dy) {
		presentationFigure.moveBy(dx, dy);
	}

	public boolean isEmpty() {
		return presentationFigure.isEmpty();
	}

	public boolean containsPoint(int x, int y) {
		return presentationFigure.containsPoint(x, y);
	}

	public void setAttribute(String name, Object value) {
		presentationFigure.setAttribute(name, value);
	}

	public Object clone() {
		try {
			GraphicalCompositeFigure copy = (GraphicalCompositeFigure) super.clone();
			copy.presentationFigure = (Figure) presentationFigure.clone();
			return copy;
		} catch (CloneNotSupportedException ex) {
			throw new JHotDrawRuntimeException(ex.getMessage());
		}
	}
}
