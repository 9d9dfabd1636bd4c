/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: a rectangle. */
package CH.ifa.draw.figures;

import CH.ifa.draw.standard.AbstractFigure;

import java.awt.Shape;

public class RectangleFigure extends AbstractFigure {
	protected Shape outline() {
		return box;
	}
}
