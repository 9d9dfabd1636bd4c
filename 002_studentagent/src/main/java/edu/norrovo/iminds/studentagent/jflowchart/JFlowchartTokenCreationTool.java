/*
 * JHotDraw tool that clones a prototype figure on mouse press, stores its creation through
 * JFlowchartRecord when a record was given, adds it to the view and stretches it while dragging.
 * On release, an empty figure is removed; otherwise an undo activity covering the added figure is
 * set. Either way the figure fields are cleared and the editor is told the tool is done. mouseDrag
 * and mouseUp rely on the anchor and added figure that mouseDown sets, so a press must come first.
 */
package edu.norrovo.iminds.studentagent.jflowchart;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.JHotDrawRuntimeException;
import CH.ifa.draw.standard.AbstractTool;
import CH.ifa.draw.standard.PasteCommand;
import CH.ifa.draw.standard.SingleFigureEnumerator;
import CH.ifa.draw.util.Undoable;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

public class JFlowchartTokenCreationTool extends AbstractTool {

    /**
     * Null when built without a record; creation is then drawn but not stored.
     */
    private JFlowchartRecord dbRecord;

    private Point fAnchorPoint;

	private Figure fCreatedFigure;
	private Figure myAddedFigure ;

	private Figure fPrototype;
	private JFlowchartTokenGrabTool fToken;
    /**
     *
     * @param  newDrawingEditor   The DrawingEditor which manages the
     *              views this tool works on.
     * @param  prototype  The prototypical figure to be created.
     */
    public JFlowchartTokenCreationTool(DrawingEditor newDrawingEditor, Figure prototype)
	{
		super(newDrawingEditor);
		fPrototype = prototype;
	}

    public JFlowchartTokenCreationTool(DrawingEditor newDrawingEditor, Figure prototype, JFlowchartRecord dbRecord)
    {
        super(newDrawingEditor);
        fPrototype = prototype;
        this.dbRecord = dbRecord;
    }

    protected JFlowchartTokenCreationTool(DrawingEditor newDrawingEditor)
	{
		super(newDrawingEditor);
		fPrototype = null;
        this.dbRecord = null;
	}

    public void activate()
	{
		super.activate();
		// The crosshair is set only when the tool reports itself usable.
		if (isUsable())
			view().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
	}

    /**
     * Text figures are matched ignoring case; every other figure is cast to
     * RectangleFlowchartFigure, so a prototype of any other type throws ClassCastException here.
     */
    public int getFigureId(Figure createdFigure, String figureType)
    {
        String textFigureClassName ="class edu.norrovo.iminds.studentagent.jflowchart.JFlowchartTextFigure";
        if(figureType.compareToIgnoreCase(textFigureClassName) == 0 )
        {
            return ((JFlowchartTextFigure)createdFigure).getId();
        }

        return ((RectangleFlowchartFigure)createdFigure).getId();

    }
	public void mouseDown(MouseEvent e, int x, int y) {
		fAnchorPoint = new Point(x, y);
		fCreatedFigure = createFigure();
        String figureType = fCreatedFigure.getClass().toString();
		int figureId = getFigureId(fCreatedFigure, figureType);
		// Stored description is "x, y", e.g. "120, 45" for a press at (120, 45).
		String figureLocation = "" + fAnchorPoint.x + ", " + fAnchorPoint.y;

		System.out.println("Created Figure: " + figureType + " id " + figureId + " at " + fAnchorPoint.x + " "
				+ fAnchorPoint.y);

		if(dbRecord != null) {
			dbRecord.recordObjectCreateEvent(figureType, figureLocation);
		}

		// Later drag and release steps work on the figure returned by view().add, not on the clone
		// itself.
		setAddedFigure(view().add(getCreatedFigure()));
		// Starts as a zero-size box at the anchor; dragging then sets the opposite corner.
		getAddedFigure().displayBox(fAnchorPoint, fAnchorPoint);
	}

    /**
     * Throws when there is no prototype, as with the protected constructor.
     */
    protected Figure createFigure() {
		if (fPrototype == null)
			throw new JHotDrawRuntimeException("No protoype defined");
		return (Figure) fPrototype.clone();
	}
    
    public void mouseDrag(MouseEvent e, int x, int y)
	{
		getAddedFigure().displayBox(fAnchorPoint, new Point(x, y));
	}

	public void mouseUp(MouseEvent e, int x, int y)
	{
		// A click without a drag leaves a zero-size figure, which is removed with no undo
		// activity.
		if (getCreatedFigure().isEmpty()) {
			drawing().remove(getAddedFigure());
			setUndoActivity(null);
		}
		else {
			setUndoActivity(createUndoActivity());
			getUndoActivity().setAffectedFigures(new SingleFigureEnumerator(getAddedFigure()));
		}
		// Cleared so the next press starts with no leftover figure.
		fCreatedFigure = null;
		setAddedFigure(null);
		editor().toolDone();
	}

	protected Figure getCreatedFigure()
	{
		return fCreatedFigure;
	}
    
    private void setCreatedFigure(Figure newCreatedFigure)
    {
        fCreatedFigure = newCreatedFigure;
    }

    protected Figure getAddedFigure()
	{
		return myAddedFigure;
	}

    private void setAddedFigure(Figure newAddedFigure)
    {
        myAddedFigure = newAddedFigure;
    }

    protected Undoable createUndoActivity()
	{
		return new PasteCommand.UndoActivity(view());
	}

    protected Point getAnchorPoint()
	{
		return fAnchorPoint;
	}
}
