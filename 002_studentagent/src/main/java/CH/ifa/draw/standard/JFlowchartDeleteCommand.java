package CH.ifa.draw.standard;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.FigureEnumeration;

import edu.norrovo.iminds.studentagent.jflowchart.JFlowchartRecord;

/**
 * Deletes the selected figures of the flowchart; the deletion is recorded and announced to the
 * group.
 */
public class JFlowchartDeleteCommand extends AbstractCommand {

	private JFlowchartRecord dbRecord;

	public JFlowchartDeleteCommand(String name, DrawingEditor editor, JFlowchartRecord dbRecord) {
		super(name, editor);
		this.dbRecord = dbRecord;
	}

	public void execute() {
		if (!view().selection().hasMoreElements()) {
			return;
		}
		dbRecord.recordObjectDeleteEvent(view().selection());
		FigureEnumeration figures = view().selection();
		while (figures.hasMoreElements()) {
			drawing().remove(figures.nextFigure());
		}
		view().clearSelection();
	}
}
