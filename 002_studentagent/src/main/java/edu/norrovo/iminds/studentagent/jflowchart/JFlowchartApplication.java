/*
 * Builds a collaborative flowchart editor window for one student and keeps its drawing in step
 * with other clients over a shared object stream. Local tool actions call the announce methods,
 * and each wraps the event in a MyContainer whose msg string names its kind, then writes it as a
 * Message to flowchartOutputStream. Incoming events enter through handleFlowchartEvent, which
 * dispatches on that same kind string to display methods that find figures by id and create, move
 * or remove them. Editing tools stay disabled until tokenAssigned runs, and tokenReleased disables
 * them again; debug mode starts with every tool enabled and ownership set.
 */
package edu.norrovo.iminds.studentagent.jflowchart;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.standard.JFlowchartDeleteCommand;
import CH.ifa.draw.standard.ToggleGridCommand;
import CH.ifa.draw.standard.ToolButton;
import CH.ifa.draw.util.CommandMenu;
import CH.ifa.draw.util.UndoableCommand;

import edu.norrovo.iminds.common.communication.Message;
import edu.norrovo.iminds.common.communication.MyContainer;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

/**
 * JFlowchartApplication contains elements for initialization of various
 * flowchart tools that are supported by the application, for FileMenu,
 * EditMenu, etc. It also contains reactions of turning on and off of the menus
 * depending on the token ownership and reaction to flowchart events/messages
 * coming from clients.
 */

public class JFlowchartApplication extends JFlowchartMDI_DrawApplication {
  /**
   * Resource folder prefix for the flowchart-specific tool icons, such as DIAGRAM_IMAGES + "RECT"
   * giving "/images/RECT".
   */
  public static final String DIAGRAM_IMAGES = "/images/";
  /**
   * Shared outgoing stream for token requests and flowchart events; every write is followed by
   * flush so the message leaves at once.
   */
  private ObjectOutputStream flowchartOutputStream;
  private JFlowchartRecord activityRecord;
  /**
   * Each vector below is filled by createTools and walked by the matching setUsabilityOf method;
   * the order of entries matters where code reads them by index.
   */
  private Vector creationTools;
  private Vector connectionTools;
  private Vector connectedTextTools;
  private Vector selectionTools;
  private Vector tokenGrabTools;
  private Vector tokenReleaseTools;
  private String ownerName;
  private int ownerId;
  /**
   * True while this client may edit; requestToken and releaseToken test it to decide whether to
   * send anything.
   */
  private boolean currentTokenOwner;
  private Drawing myDrawing;
  private boolean debugMode;
  /**
   * The class name constants below are compared with getClass().toString(), which prefixes "class
   * " to the fully qualified name, so they must keep that prefix and match the figure classes
   * exactly.
   */
  public final String RECTANGLE_FIGURE_CLASS = "class edu.norrovo.iminds.studentagent.jflowchart.RectangleFlowchartFigure";
  public final String DIAMOND_FIGURE_CLASS = "class edu.norrovo.iminds.studentagent.jflowchart.DiamondFlowchartFigure";
  public final String ELLIPSE_FIGURE_CLASS = "class edu.norrovo.iminds.studentagent.jflowchart.EllipseFlowchartFigure";
  public final String TRIANGLE_FIGURE_CLASS = "class edu.norrovo.iminds.studentagent.jflowchart.TriangleFlowchartFigure";
  public final String ROUND_RECTANGLE_FIGURE_CLASS = "class edu.norrovo.iminds.studentagent.jflowchart.RoundRectangleFlowchartFigure";
  public final String SOLID_SINGLE_ARROW_FIGURE_CLASS = "class edu.norrovo.iminds.studentagent.jflowchart.SolidSingleArrowLineConnection";
  public final String SOLID_DOUBLE_ARROW_FIGURE_CLASS = "class edu.norrovo.iminds.studentagent.jflowchart.SolidDoubleArrowLineConnection";
  public final String TEXT_FIGURE_CLASS = "class edu.norrovo.iminds.studentagent.jflowchart.JFlowchartTextFigure";
  /**
   * The menu fields stay null until createMenus runs, so setUsabilityOfMenus must not be called
   * before the menu bar is built.
   */
  private JMenu fileMenu;
  private JMenu editMenu;
  private JMenu alignmentMenu;
  private JMenu attributeMenu;
  private JMenu lookAndFeelMenu;
  private ToolButton fDefaultToolButton;

  

  public JFlowchartApplication(String ownerName, int ownerId,
      Connection inputDatabaseConnection,
      ObjectOutputStream flowchartOutputStream, boolean debugMode,
      String dbServerIp, String dbName, String dbUser, String dbPassword) {
    super("JFlowchart - Flowchart Editor (" + ownerName + ") ");
    // Closing the window with the title bar does nothing; the window goes away only through exit,
    // reached from the File menu's Exit item.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    // A single record object is shared by every tool and by the token methods below, so all
    // activity for this owner goes through it.
    activityRecord = new JFlowchartRecord(this, ownerId,
        inputDatabaseConnection, flowchartOutputStream, dbServerIp, dbName,
        dbUser, dbPassword);
    // The tool vectors start empty here and are populated in createTools.
    connectedTextTools = new Vector();
    connectionTools = new Vector();
    creationTools = new Vector();
    tokenGrabTools = new Vector();
    tokenReleaseTools = new Vector();
    selectionTools = new Vector();
    this.ownerName = ownerName;
    this.ownerId = ownerId;
    this.flowchartOutputStream = flowchartOutputStream;
    this.debugMode = debugMode;
  }

  /**
   * Creates the application's tools.
   */
  @Override
  protected void createTools(JToolBar palette) {
    JFlowchartConnectedTextTool textTool;
    // The recorder is installed before the parent builds its tools and before eventRecorder is
    // handed to the selection tool below.
    super.setEventRecorder(activityRecord);
    super.createTools(palette);
    JFlowchartSelectionTool objectSelectionTool = new JFlowchartSelectionTool(
        this, eventRecorder);
    System.out.println("Creating Selection tool******************************");
    System.out
        .println("Done Creating Selection tool*in parent*****************************");
    palette.add(createToolButton("/CH/ifa/draw/images/SEL", "Test Selection Tool",
        objectSelectionTool));
    selectionTools.add(objectSelectionTool);
    System.out.println("Creating Selection tool*****in parent *************************");
    textTool = new JFlowchartConnectedTextTool(this,
        new JFlowchartTextFigure(), activityRecord);
    palette.add(createToolButton("/CH/ifa/draw/images/ATEXT", "Text", textTool));
    // The text tool is the first and only entry, which displayFlowchartTextEvent reads with
    // get(0).
    connectedTextTools.add(textTool);

    JFlowchartCreationTool tool = new JFlowchartCreationTool(this,
        new RectangleFlowchartFigure(), activityRecord);
    palette.add(createToolButton(DIAGRAM_IMAGES + "RECT", "New Process", tool));
    // Each shape tool gets its own prototype figure, and all five go into creationTools, so
    // displayFlowchartEvent and setUsabilityOfCreationTools reach every shape.
    creationTools.add(tool);

    tool = new JFlowchartCreationTool(this,
        new RoundRectangleFlowchartFigure(), activityRecord);
    palette.add(createToolButton(DIAGRAM_IMAGES + "RRECT", "New AltProcess",
        tool));
    creationTools.add(tool);

    tool = new JFlowchartCreationTool(this, new DiamondFlowchartFigure(),
        activityRecord);
    palette.add(createToolButton(DIAGRAM_IMAGES + "DIAMOND", "Decision", tool));
    creationTools.add(tool);

    tool = new JFlowchartCreationTool(this, new EllipseFlowchartFigure(),
        activityRecord);
    palette.add(createToolButton(DIAGRAM_IMAGES + "ELLIPSE", "New Ellipse",
        tool));
    creationTools.add(tool);

    tool = new JFlowchartCreationTool(this, new TriangleFlowchartFigure(),
        activityRecord);
    palette.add(createToolButton(DIAGRAM_IMAGES + "TRIANGLE", "New Triangle",
        tool));
    creationTools.add(tool);

    JFlowchartConnectionTool connectionTool = new JFlowchartConnectionTool(this,
        new SolidSingleArrowLineConnection(), activityRecord);
    palette.add(createToolButton(DIAGRAM_IMAGES + "CONNS", "Connector",
        connectionTool));
    // Single-arrow tool goes in at index 0 and double-arrow at index 1;
    // displayFlowchartConnectionCreate picks a tool by those indexes, so this order must stay.
    connectionTools.add(connectionTool);
    connectionTool = new JFlowchartConnectionTool(this,
        new SolidDoubleArrowLineConnection(), activityRecord);
    palette.add(createToolButton(DIAGRAM_IMAGES + "CONN", "Connector",
        connectionTool));
    connectionTools.add(connectionTool);

    JFlowchartTokenGrabTool tokenGrabTool = new JFlowchartTokenGrabTool(this,
        activityRecord);
    palette.add(createToolButton(DIAGRAM_IMAGES + "TTEXT", "Request Token",
        tokenGrabTool));
    tokenGrabTools.add(tokenGrabTool);

    JFlowchartTokenReleaseTool tokenReleaseTool = new JFlowchartTokenReleaseTool(
        this, activityRecord);
    palette.add(createToolButton(DIAGRAM_IMAGES + "RTEXT", "Release Token",
        tokenReleaseTool));
    tokenReleaseTools.add(tokenReleaseTool);
    // The drawing kept in myDrawing is the one every lookup and remote display method enumerates.
    myDrawing = createDrawing();
    newWindow(myDrawing);
    // Outside debug mode every editing tool starts disabled and the client is not the owner, so
    // nothing can be drawn until the token is assigned; the token grab and release tools are not
    // touched.
    if (!debugMode) {
      setUsabilityOfConnectionTools(false);
      setUsabilityOfCreationTools(false);
      setUsabilityOfConnectedTextTools(false);
      setUsabilityOfSelectionTools(false);
      currentTokenOwner = false;
    } else {
      setUsabilityOfConnectionTools(true);
      setUsabilityOfCreationTools(true);
      setUsabilityOfConnectedTextTools(true);
      setUsabilityOfSelectionTools(true);
      currentTokenOwner = true;
    }
  }

  /**
   * Toggles the parent's tools and all five menus together; it depends on createMenus having set
   * the menu fields.
   */
  public void setUsabilityOfMenus(boolean usability)
  {
	  super.setUsabilityOfTools(usability);
	  editMenu.setEnabled(usability);
	  fileMenu.setEnabled(usability);
	  alignmentMenu.setEnabled(usability);
	  attributeMenu.setEnabled(usability);
	  lookAndFeelMenu.setEnabled(usability);
  }
  
  /**
   * Sets the owner flag first, then enables the four editing tool groups, and records the event
   * last.
   */
  public void tokenAssigned() {
    currentTokenOwner = true;
    setUsabilityOfConnectionTools(true);
    setUsabilityOfCreationTools(true);
    setUsabilityOfConnectedTextTools(true);
    setUsabilityOfSelectionTools(true);
    activityRecord.recordTokenEvent("tokenAssigned");
  }

  /**
   * The parameter is the grabbing client's name and shadows the boolean field, so this only shows
   * a notice and leaves ownership unchanged.
   */
  public void tokenGrabbed(String currentTokenOwner) {
    JOptionPane.showMessageDialog(this, "Flowchart Token Grabbed by "
        + currentTokenOwner);
  }

  public void tokenAvailable() {
    JOptionPane.showMessageDialog(this, "Flowchart Token Available");
  }

  /**
   * Clears ownership and records the release before turning the editing tools off; it is the
   * counterpart of tokenAssigned.
   */
  public void tokenReleased() {
    currentTokenOwner = false;
    activityRecord.recordTokenEvent("releaseToken");
    setUsabilityOfConnectionTools(false);
    setUsabilityOfCreationTools(false);
    setUsabilityOfConnectedTextTools(false);
    setUsabilityOfSelectionTools(false);
  }

  /**
   * Only sends a request, and only while not the owner. The owner flag changes later, when
   * tokenAssigned() is called. A failed write is printed and shown to the student, and ownership
   * is unchanged.
   */
  public void requestToken() {
    if (!currentTokenOwner) {
      try {
        activityRecord.recordTokenEvent("requestToken");
        Message ms = new Message(ownerId, 270, 550);
        flowchartOutputStream.writeObject(ms);
        flowchartOutputStream.flush();
        System.out.println("Sending token request Message");
      } catch (IOException ex) {
        System.out.println("IO Exception occured in "
            + this.getClass().toString() + " exception: " + ex.getMessage());
        ex.printStackTrace();
        JOptionPane.showMessageDialog(this, "The token request could not be sent: " + ex.getMessage());
      }
    }
  }

  public void releaseToken() {
    // Sends nothing when not the owner; the flag is not cleared here but in tokenReleased, and a
    // failed write is only printed.
    if (currentTokenOwner) {
      try {
        Message ms = new Message(ownerId, 270, 560);
        flowchartOutputStream.writeObject(ms);
        flowchartOutputStream.flush();
        System.out.println("Sending token release request Message");
      } catch (IOException ex) {
        System.out.println("IO Exception occured in "
            + this.getClass().toString() + " exception: " + ex.getMessage());
        ex.printStackTrace();
      }
    }
  }

  public void test() {
  }

  /**
   * Like announceObjectCreate but also carries the typed text; the "text" kind routes it to
   * displayFlowchartTextEvent on receiving clients.
   */
  public void announceTextObjectCreate(String flowchartObjectType, Point pnt,
      int flowchartObjectId, String typedText) {
    System.out.println("Announcing Text object creation. type: "
        + flowchartObjectType + " at point " + pnt.x + " " + pnt.y);
    try {
      // The sender's name goes in so receivers can drop events whose from field equals their own
      // ownerName.
      MyContainer mc = new MyContainer("text", ownerName,
          "flowchartEvent",
          flowchartObjectType, pnt, flowchartObjectId, typedText);
      // Uses the same message code as every other flowchart event, with the container carrying the
      // actual kind.
      Message ms = new Message(ownerId, 270, mc, 500);
      flowchartOutputStream.writeObject(ms);
      flowchartOutputStream.flush();
      System.out.println("Sending text object creation Message");
    } catch (IOException ex) {
      System.out.println("IO Exception occured in "
          + this.getClass().toString() + " exception: " + ex.getMessage());
      ex.printStackTrace();
    }
  }

  /**
   * Sends a shape creation with its type, position and id; the "object" kind routes it to
   * displayFlowchartEvent on receivers.
   */
  public void announceObjectCreate(String flowchartObjectType, Point pnt,
      int flowchartObjectId) {
    System.out.println("Announcing object creation. type: "
        + flowchartObjectType + " at point " + pnt.x + " " + pnt.y);
    try {
      MyContainer mc = new MyContainer("object", ownerName,
          "flowchartEvent",
          flowchartObjectType, pnt, flowchartObjectId);
      Message ms = new Message(ownerId, 270, mc, 500);
      flowchartOutputStream.writeObject(ms);
      flowchartOutputStream.flush();
      System.out.println("Sending object creation Message");
    } catch (IOException ex) {
      System.out.println("IO Exception occured in "
          + this.getClass().toString() + " exception: " + ex.getMessage());
      ex.printStackTrace();
    }
  }

  /**
   * Sends a new connection with both end points and the ids of the two joined figures;
   * connectionType selects the tool index on receivers.
   */
  public void announceConnectionCreate(Point startPoint, Point endPoint,
      int firstObjectId, int secondObjectId, int connectionType) {
    System.out
        .println("Announcing connection creation. At start point ("
            + startPoint.x + ", " + startPoint.y + ") At end point: ("
            + endPoint.x + ", " + endPoint.y + ")");
    try {
      // This container has no sender name, and displayFlowchartConnectionCreate does not filter by
      // sender.
      MyContainer mc = new MyContainer(startPoint, endPoint, firstObjectId,
          secondObjectId, connectionType, "connection");
      Message ms = new Message(ownerId, 270, mc, 500);
      flowchartOutputStream.writeObject(ms);
      flowchartOutputStream.flush();
      System.out.println("Sending connection creation Message");
    } catch (IOException ex) {
      System.out.println("IO Exception occured in "
          + this.getClass().toString() + " exception: " + ex.getMessage());
      ex.printStackTrace();
    }
  }

  /**
   * The figures at both ends are found with getFigureFromId, which returns null when an id matches
   * no shape in the drawing; any connectionType other than the two listed is ignored.
   */
  public void displayFlowchartConnectionCreate(MyContainer mc) {
    // 565: solid single arrow, 570: solid double arrow
    if (mc.connectionType == 565) {
      ((JFlowchartConnectionTool) connectionTools.get(0))
          .createCollaboratedConnection(mc.connectionStartPoint,
              mc.connectionEndPoint,
              getFigureFromId(mc.firstFlowchartObjectId),
              getFigureFromId(mc.secondFlowchartObjectId));
      System.out.println("Creating solid single arrow connection in"
          + this.getClass().toString());
    } else if (mc.connectionType == 570) {
      ((JFlowchartConnectionTool) connectionTools.get(1))
          .createCollaboratedConnection(mc.connectionStartPoint,
              mc.connectionEndPoint,
              getFigureFromId(mc.firstFlowchartObjectId),
              getFigureFromId(mc.secondFlowchartObjectId));
      System.out.println("Creating solid double arrow connection"
          + this.getClass().toString());
    }
  }

  /**
   * Only the id is sent; receivers remove whichever figure getFigureId maps to it.
   */
  public void announceObjectDelete(int flowchartObjectId) {
    System.out.println("Announcing object deletion. ObjectId"
        + flowchartObjectId);
    try {
      MyContainer mc = new MyContainer("delete", ownerName,
          "flowchartEvent", flowchartObjectId);
      Message ms = new Message(ownerId, 270, mc, 500);
      flowchartOutputStream.writeObject(ms);
      flowchartOutputStream.flush();
      System.out.println("Sending object deletion Message");
    } catch (IOException ex) {
      System.out.println("IO Exception occured in "
          + this.getClass().toString() + " exception: " + ex.getMessage());
      ex.printStackTrace();
    }
  }

  /**
   * Carries the list of "figureId:dx:dy" strings consumed by displayFlowchartMovement, so entries
   * must keep that form.
   */
  public void announceObjectMoveEvent(int flowchartObjectId,
      ArrayList movementHistory) {
    System.out.println("Announcing object movement. ObjectId"
        + flowchartObjectId);
    try {
      MyContainer mc = new MyContainer("move", ownerName,
          "flowchartEvent", flowchartObjectId, movementHistory);
      Message ms = new Message(ownerId, 270, mc, 500);
      flowchartOutputStream.writeObject(ms);
      flowchartOutputStream.flush();
      System.out.println("Sending object move Message");
    } catch (IOException ex) {
      System.out.println("IO Exception occured in "
          + this.getClass().toString() + " exception: " + ex.getMessage());
      ex.printStackTrace();
    }
  }

  /**
   * Same shape as announceObjectMoveEvent but tagged "connectionMove", which routes it to
   * displayFlowchartConnectionMovement.
   */
  public void announceConnectionMoveEvent(int connectionObjectId,
      ArrayList movementHistory) {
    System.out.println("Announcing connection movement. ObjectId"
        + connectionObjectId);
    try {
      MyContainer mc = new MyContainer("connectionMove", ownerName,
          "flowchartEvent", connectionObjectId, movementHistory);
      Message ms = new Message(ownerId, 270, mc, 500);
      flowchartOutputStream.writeObject(ms);
      flowchartOutputStream.flush();
      System.out.println("Sending connection move Message");
    } catch (IOException ex) {
      System.out.println("IO Exception occured in "
          + this.getClass().toString() + " exception: " + ex.getMessage());
      ex.printStackTrace();
    }
  }

  /**
   * Dispatch on the kind string set by the announce methods; an unknown kind is ignored, and a
   * null msg throws NullPointerException at the first equals.
   */
  public void handleFlowchartEvent(MyContainer mc) {
    if (mc.msg.equals("object")) {
      displayFlowchartEvent(mc);
    } else if (mc.msg.equals("delete")) {
      displayFlowchartDelete(mc);
    } else if (mc.msg.equals("move")) {
      displayFlowchartMovement(mc);
    } else if (mc.msg.equals("connection")) {
      displayFlowchartConnectionCreate(mc);
    } else if (mc.msg.equals("text")) {
      displayFlowchartTextEvent(mc);
    } else if (mc.msg.equals("connectionMove")) {
      displayFlowchartConnectionMovement(mc);
    }
  }

  /**
   * Linear search over the drawing that returns the first figure of the five shape classes with
   * the given id, or null; text figures and connections are never matched here.
   */
  public Figure getFigureFromId(int figureId) {
    Figure found = null;
    // Each call makes a fresh enumeration, so the cost grows with the number of figures in the
    // drawing.
    FigureEnumeration figures = myDrawing.figures();
    while (figures.hasMoreElements()) {
      Figure tmpFigure = figures.nextFigure();
      String figureClass = tmpFigure.getClass().toString();
      if (this.RECTANGLE_FIGURE_CLASS.equals(figureClass)) {
        int cFigureId = ((RectangleFlowchartFigure) tmpFigure).getId();
        if (cFigureId != figureId) {
          // A figure of a matched class with another id moves on to the next figure; figures of
          // other classes fall through every branch and are skipped.
          continue;
        } else {
          found = tmpFigure;
          break;
        }
      } else if (this.ELLIPSE_FIGURE_CLASS.equals(figureClass)) {
        int cFigureId = ((EllipseFlowchartFigure) tmpFigure).getId();
        if (cFigureId != figureId) {
          continue;
        } else {
          found = tmpFigure;
          break;
        }
      } else if (this.ROUND_RECTANGLE_FIGURE_CLASS.equals(figureClass)) {
        int cFigureId = ((RoundRectangleFlowchartFigure) tmpFigure).getId();
        if (cFigureId != figureId) {
          continue;
        } else {
          found = tmpFigure;
          break;
        }
      } else if (this.DIAMOND_FIGURE_CLASS.equals(figureClass)) {
        int cFigureId = ((DiamondFlowchartFigure) tmpFigure).getId();
        if (cFigureId != figureId) {
          continue;
        } else {
          found = tmpFigure;
          break;
        }
      } else if (this.TRIANGLE_FIGURE_CLASS.equals(figureClass)) {
        int cFigureId = ((TriangleFlowchartFigure) tmpFigure).getId();
        if (cFigureId != figureId) {
          continue;
        } else {
          found = tmpFigure;
          break;
        }
      }
    }
    return found;
  }

  /**
   * Walks every figure and, for a connection of either arrow class whose id matches, asks the view
   * to repaint its damaged area; other figure classes are passed over.
   */
  public void displayFlowchartConnectionMovement(MyContainer mc) {
    int flowchartObjectId = mc.flowchartObjectId;
    ArrayList movementHistory = mc.movementHistory;
    FigureEnumeration figures = myDrawing.figures();
    while (figures.hasMoreElements()) {
      Figure tmpFigure = figures.nextFigure();
      System.out.println("Figure Class is: '"
          + tmpFigure.getClass().toString() + "' ");
      if (this.SOLID_DOUBLE_ARROW_FIGURE_CLASS.equals(tmpFigure.getClass()
          .toString())) {
        if (((SolidDoubleArrowLineConnection) tmpFigure).getId() == flowchartObjectId) {
          view().checkDamage();
          System.out.println("Connection movement is tracked");

        }
      } else if (this.SOLID_SINGLE_ARROW_FIGURE_CLASS.equals(tmpFigure
          .getClass().toString())) {
        if (((SolidSingleArrowLineConnection) tmpFigure).getId() == flowchartObjectId) {
          view().checkDamage();
          System.out.println("Connection movement is tracked");
        }
      }
    }
  }

  /**
   * For each history entry the whole drawing is scanned again, so the cost is entries times
   * figures, and every figure whose id matches that entry is moved.
   */
  public void displayFlowchartMovement(MyContainer mc) {
    int flowchartObjectId = mc.flowchartObjectId;
    ArrayList movementHistory = mc.movementHistory;
    // each history entry has the form "figureId:dx:dy"
    for (int i = 0; i < movementHistory.size(); i++) {
      FigureEnumeration figures = myDrawing.figures();
      while (figures.hasMoreElements()) {
        Figure tmpFigure = figures.nextFigure();
        // The entry is split again for every figure; for example "12:5:-3" moves the figure with
        // id 12 by 5 to the right and 3 up, while an entry with fewer than three fields throws
        // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException.
        String[] entryFields = ((String) movementHistory.get(i)).split(":");
        int tmpFigureId = Integer.parseInt(entryFields[0]);
        int dx = Integer.parseInt(entryFields[1]);
        int dy = Integer.parseInt(entryFields[2]);
        System.out.println("Figure Class is: '"
            + tmpFigure.getClass().toString() + "' ");
        // Unlike getFigureFromId, text figures are also moved here, by the last check below.
        if (this.RECTANGLE_FIGURE_CLASS.equals(tmpFigure.getClass().toString()))
          if (((RectangleFlowchartFigure) tmpFigure).getId() == tmpFigureId) {
            // checkDamage follows each move so the old and new areas are redrawn.
            tmpFigure.moveBy(dx, dy);
            view().checkDamage();
            System.out.println("Figure movement is tracked");
          }
        if (this.DIAMOND_FIGURE_CLASS.equals(tmpFigure.getClass().toString()))
          if (((DiamondFlowchartFigure) tmpFigure).getId() == tmpFigureId) {
            tmpFigure.moveBy(dx, dy);
            view().checkDamage();
            System.out.println("Figure movement is tracked");
          }
        if (this.ELLIPSE_FIGURE_CLASS.equals(tmpFigure.getClass().toString()))
          if (((EllipseFlowchartFigure) tmpFigure).getId() == tmpFigureId) {
            tmpFigure.moveBy(dx, dy);
            view().checkDamage();
            System.out.println("Figure movement is tracked");
          }
        if (this.ROUND_RECTANGLE_FIGURE_CLASS.equals(tmpFigure.getClass()
            .toString()))
          if (((RoundRectangleFlowchartFigure) tmpFigure).getId() == tmpFigureId) {
            tmpFigure.moveBy(dx, dy);
            view().checkDamage();
            System.out.println("Figure movement is tracked");
          }
        if (this.TRIANGLE_FIGURE_CLASS.equals(tmpFigure.getClass().toString()))
          if (((TriangleFlowchartFigure) tmpFigure).getId() == tmpFigureId) {
            tmpFigure.moveBy(dx, dy);
            view().checkDamage();
            System.out.println("Figure movement is tracked");
          }
        if (this.TEXT_FIGURE_CLASS.equals((tmpFigure.getClass().toString())))
          if (((JFlowchartTextFigure) tmpFigure).getId() == tmpFigureId) {
            tmpFigure.moveBy(dx, dy);
            view().checkDamage();
            System.out.println("Figure movement is tracked");
          }
      }

    }
  }

  /**
   * Returns -1 for any class other than the shapes, the two connection kinds and text figures.
   */
  public int getFigureId(Figure tmpFigure) {
    // Starts at -1 so any unrecognised class keeps that value; compareTo returning 0 means the
    // same as equals for these strings.
    int tmpFigureId = -1;
    if (this.SOLID_SINGLE_ARROW_FIGURE_CLASS.compareTo(tmpFigure.getClass()
        .toString()) == 0)
      tmpFigureId = ((SolidSingleArrowLineConnection) tmpFigure).getId();
    else if (this.SOLID_DOUBLE_ARROW_FIGURE_CLASS.compareTo(tmpFigure
        .getClass().toString()) == 0)
      tmpFigureId = ((SolidDoubleArrowLineConnection) tmpFigure).getId();
    else if (this.DIAMOND_FIGURE_CLASS.compareTo(tmpFigure.getClass()
        .toString()) == 0)
      tmpFigureId = ((DiamondFlowchartFigure) tmpFigure).getId();
    else if (this.TRIANGLE_FIGURE_CLASS.compareTo(tmpFigure.getClass()
        .toString()) == 0)
      tmpFigureId = ((TriangleFlowchartFigure) tmpFigure).getId();
    else if (this.ROUND_RECTANGLE_FIGURE_CLASS.compareTo(tmpFigure.getClass()
        .toString()) == 0)
      tmpFigureId = ((RoundRectangleFlowchartFigure) tmpFigure).getId();
    else if (this.ELLIPSE_FIGURE_CLASS.compareTo(tmpFigure.getClass()
        .toString()) == 0)
      tmpFigureId = ((EllipseFlowchartFigure) tmpFigure).getId();
    else if (this.RECTANGLE_FIGURE_CLASS.compareTo(tmpFigure.getClass()
        .toString()) == 0)
      tmpFigureId = ((RectangleFlowchartFigure) tmpFigure).getId();
    else if (this.TEXT_FIGURE_CLASS.compareTo(tmpFigure.getClass()
        .toString()) == 0)
      tmpFigureId = ((JFlowchartTextFigure) tmpFigure).getId();
    return tmpFigureId;

  }

  /**
   * Stops after the first removal, so the enumeration is never advanced after the drawing has
   * changed.
   */
  public void displayFlowchartDelete(MyContainer mc) {
    int flowchartObjectId = mc.flowchartObjectId;
    System.out.println("Received Object Deletion ");
    FigureEnumeration figures = myDrawing.figures();
    while (figures.hasMoreElements()) {
      Figure tmpFigure = figures.nextFigure();
      // An incoming id of -1 would match the first figure of an unrecognised class, since
      // getFigureId returns -1 for those.
      int tmpFigureId = this.getFigureId(tmpFigure);
      System.out.println("Handling Object Delete with ID: " + tmpFigureId);
      if (tmpFigureId == flowchartObjectId) {
        myDrawing.remove(tmpFigure);
        view().checkDamage();
        break;
      }
    }
  }

  /**
   * Builds a remote text figure through the first connected text tool, skipping events that came
   * from this same owner.
   */
  private void displayFlowchartTextEvent(MyContainer mc) {
    if (!mc.from.equals(ownerName)) {
      System.out.println("MC flowchart object type: "
          + mc.flowchartObjectType
          + "%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
      // Repeats the kind test already made by handleFlowchartEvent, so a direct call with another
      // kind does nothing.
      if (mc.msg.equals("text")) {
        ((JFlowchartConnectedTextTool) connectedTextTools.get(0))
            .createCollaboratedTextFigure(mc.flowchartObjectType, mc.pnt,
                mc.flowchartObjectId, mc.flowchartTypedText);
        System.out.println("Creating collaborated text figure in class. "
            + this.getClass().toString());
      }
    }

  }

  /**
   * Skips events sent by this owner; otherwise every creation tool receives the same call with the
   * received type, position and id.
   */
  public void displayFlowchartEvent(MyContainer mc) {
    if (!mc.from.equals(ownerName)) {
      System.out.println("MC flowchart object type: "
          + mc.flowchartObjectType
          + "%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
      if (mc.msg.equals("object")) {
        for (int i = 0; i < creationTools.size(); i++) {
          ((JFlowchartCreationTool) creationTools.get(i))
              .createCollaboratedFigure(mc.pnt.x, mc.pnt.y,
                  mc.flowchartObjectType, mc.flowchartObjectId);
        }
      }
    }
  }

  /**
   * Each setUsabilityOf method walks its vector and applies one flag to every tool in it, so a
   * vector that is still empty changes nothing.
   */
  protected void setUsabilityOfConnectionTools(boolean usability) {
    for (int i = 0; i < connectionTools.size(); i++) {
      ((JFlowchartConnectionTool) connectionTools.get(i))
          .setEnabled(usability);
    }
  }

  protected void setUsabilityOfConnectedTextTools(boolean usability) {
    for (int i = 0; i < connectedTextTools.size(); i++) {
      ((JFlowchartCreationTool) connectedTextTools.get(i))
          .setEnabled(usability);
    }
  }

  protected void setUsabilityOfSelectionTools(boolean usability) {
    for (int i = 0; i < selectionTools.size(); i++) {
      ((JFlowchartSelectionTool) selectionTools.get(i)).setEnabled(usability);
    }
  }

  protected void setUsabilityOfCreationTools(boolean usability) {
    for (int i = 0; i < creationTools.size(); i++) {
      ((JFlowchartCreationTool) creationTools.get(i)).setEnabled(usability);
    }
  }

  @Override
  protected JMenu createEditMenu() {
    // The Edit menu holds a single Delete command, wrapped so it can be undone, and given
    // activityRecord so deletions are recorded.
    CommandMenu menu = new CommandMenu("Edit");
    menu.add(new UndoableCommand(new JFlowchartDeleteCommand("Delete", this,
        activityRecord)));
    return menu;
  }

  @Override
  protected void createMenus(JMenuBar mb) {
    // Each menu is kept in a field as well as added to the bar, which is what lets
    // setUsabilityOfMenus enable or disable them later.
    fileMenu = createFileMenu();
    mb.add(fileMenu);
    editMenu = createEditMenu();
    mb.add(editMenu);
    alignmentMenu = createAlignmentMenu();
    mb.add(alignmentMenu);
    attributeMenu = createAttributesMenu();
    mb.add(attributeMenu);
    lookAndFeelMenu = createLookAndFeelMenu();
    mb.add(lookAndFeelMenu);
  }

  @Override
  protected JMenu createAttributesMenu() {
    JMenu menu = new JMenu("Attributes");
    // Two colour submenus that set the fill and frame colour attributes of figures.
    menu.add(createColorMenu("Fill Color", "FillColor"));
    menu.add(createColorMenu("Pen Color", "FrameColor"));
    return menu;
  }

  @Override
  protected JMenu createAlignmentMenu() {
    CommandMenu menu = new CommandMenu("Align");
    // Toggles snapping to a grid whose step is 4 by 4 pixels.
    menu.add(new ToggleGridCommand("Toggle Snap to Grid", this, new Point(4, 4)));
    return menu;
  }

  @Override
  protected JMenu createFileMenu() {
    // This File menu is built from scratch and holds only an Exit item followed by a separator.
    JMenu menu = new CommandMenu("File");
    menu.insert(new AbstractAction("Exit") {
      public void actionPerformed(ActionEvent event) {
        exit();
      }
    }, 5);
    menu.insertSeparator(6);
    return menu;
  }

  @Override
  public void exit() {
    // Both branches dispose the window, and outside debug mode it is hidden first; super.exit is
    // not called, so only this window is released.
    if (debugMode) {
      this.dispose();
    } else {
      this.setVisible(false);
      this.dispose();
    }
  }

  @Override
  protected DrawingView createDrawingView() {
    // Keeps the parent's view and only changes its background to white.
    DrawingView newView = super.createDrawingView();
    newView.setBackground(Color.white);
    return newView;
  }

  public static void main(String[] args) {
  }
}
