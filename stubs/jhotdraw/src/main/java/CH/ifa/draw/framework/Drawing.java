/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: the figures of a drawing, in painting order. */
package CH.ifa.draw.framework;

import CH.ifa.draw.standard.FigureEnumerator;

import java.io.Serializable;
import java.util.Vector;

public class Drawing implements Serializable {
	private final Vector<Figure> figures = new Vector<Figure>();

	/** Enumerates a copy, so the drawing may change while it is read. */
	public FigureEnumeration figures() {
		return new FigureEnumerator(figures);
	}

	public Figure add(Figure figure) {
		figures.add(figure);
		return figure;
	}

	public void remove(Figure figure) {
		figures.remove(figure);
	}

	public boolean includes(Figure figure) {
		return figures.contains(figure);
	}
}
