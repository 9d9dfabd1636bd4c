/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: a line between two points with optional arrow tips; an end joined to
   a figure follows that figure, meeting the border of its display box. */
package CH.ifa.draw.figures;

import CH.ifa.draw.standard.AbstractFigure;
import CH.ifa.draw.framework.Figure;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;

public class LineConnection extends AbstractFigure {
	private Point start = new Point();
	private Point end = new Point();
	private Figure startFigure;
	private Figure endFigure;
	private ArrowTip startDecoration;
	private ArrowTip endDecoration;

	public void setStartDecoration(ArrowTip startDecoration) {
		this.startDecoration = startDecoration;
	}

	public void setEndDecoration(ArrowTip endDecoration) {
		this.endDecoration = endDecoration;
	}

	public void connectStart(Figure figure) {
		startFigure = figure;
	}

	public void connectEnd(Figure figure) {
		endFigure = figure;
	}

	public Figure getStartFigure() {
		return startFigure;
	}

	public Figure getEndFigure() {
		return endFigure;
	}

	/** Sets the start and end points of the line. */
	public void displayBox(Point origin, Point corner) {
		start = new Point(origin);
		end = new Point(corner);
	}

	public Rectangle displayBox() {
		Rectangle bounds = new Rectangle(startPoint());
		bounds.add(endPoint());
		return bounds;
	}

	public void moveBy(int dx, int dy) {
		start.translate(dx, dy);
		end.translate(dx, dy);
	}

	public boolean isEmpty() {
		return startPoint().distance(endPoint()) < 3;
	}

	public boolean containsPoint(int x, int y) {
		return Line2D.ptSegDist(startPoint().x, startPoint().y, endPoint().x, endPoint().y, x, y) < 4;
	}

	public Point startPoint() {
		return startFigure == null ? start : chop(startFigure, endFigure == null ? end : center(endFigure));
	}

	public Point endPoint() {
		return endFigure == null ? end : chop(endFigure, startFigure == null ? start : center(startFigure));
	}

	private static Point center(Figure figure) {
		Rectangle box = figure.displayBox();
		return new Point(box.x + box.width / 2, box.y + box.height / 2);
	}

	// where the line from the figure's centre towards the point leaves its display box
	private static Point chop(Figure figure, Point toward) {
		Rectangle box = figure.displayBox();
		Point c = center(figure);
		double dx = toward.x - c.x;
		double dy = toward.y - c.y;
		double scale = Math.min(dx == 0 ? 1 : box.width / 2.0 / Math.abs(dx), dy == 0 ? 1 : box.height / 2.0 / Math.abs(dy));
		scale = Math.min(scale, 1);
		return new Point(c.x + (int) Math.round(dx * scale), c.y + (int) Math.round(dy * scale));
	}

	protected Shape outline() {
		return new Line2D.Double(startPoint(), endPoint());
	}

	public void draw(Graphics g) {
		Point p1 = startPoint();
		Point p2 = endPoint();
		g.setColor(frameColor);
		g.drawLine(p1.x, p1.y, p2.x, p2.y);
		if (startDecoration != null) {
			startDecoration.draw(g, p1, p2);
		}
		if (endDecoration != null) {
			endDecoration.draw(g, p2, p1);
		}
	}

	public Object clone() {
		LineConnection copy = (LineConnection) super.clone();
		copy.start = new Point(start);
		copy.end = new Point(end);
		return copy;
	}
}
