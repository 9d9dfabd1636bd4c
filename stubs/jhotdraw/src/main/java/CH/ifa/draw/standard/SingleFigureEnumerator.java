/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: enumerates one figure. */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Figure;

import java.util.Collections;

public class SingleFigureEnumerator extends FigureEnumerator {
	public SingleFigureEnumerator(Figure figure) {
		super(Collections.singletonList(figure));
	}
}
