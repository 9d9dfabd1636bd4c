/*
 * A Swing window that shows a forum message read-only and lets the user write a reply to it. The
 * full constructor stores the classroom context, builds the widgets, fills the original-message
 * pane and shows itself. Ok turns the reply text into a UserTextMessage tied to the parent
 * message, then asks the caller window to reload its forum and send an update, and closes. Cancel,
 * or closing the window, discards the reply.
 */
package edu.norrovo.iminds.studentagent.collaboration.communication;

import edu.norrovo.iminds.common.Info.GroupInfo;
import edu.norrovo.iminds.common.classroom.ClassroomSession;
import edu.norrovo.iminds.common.communication.UserTextMessage;
import edu.norrovo.iminds.studentagent.main.StudentAgentUI;

import java.sql.Connection;

import javax.swing.JFrame;

import org.apache.log4j.Logger;

public class UserMessageForm extends JFrame
{

	/**
	 * Passed unchanged to the UserTextMessage built on Ok, together with the logger and session
	 * below.
	 */
	private Connection dbcon;

	private Logger messageLogger;

	private ClassroomSession mySession;

	/**
	 * The message being answered: its sender login id and content fill the upper pane, and it
	 * becomes the parent of the reply.
	 */
	private UserTextMessage parentMessage;

    /**
     * Sender and receiver ids are stored here and used only when the reply is built.
     */
    private int senderId;

    private int receiverId;

    private String senderLoginId; //user login id (as opposed to userId)

    /**
     * The window this form is centred on, and the one told to refresh its forum after a post.
     */
    StudentAgentUI caller;

    GroupInfo myGroupInfo;

    private javax.swing.JButton cancelButton;

    private javax.swing.JLabel jLabel1;

    private javax.swing.JLabel jLabel2;

    private javax.swing.JScrollPane jScrollPane1;

    private javax.swing.JScrollPane jScrollPane2;

    private javax.swing.JButton okButton;

    private javax.swing.JTextPane originalMessageTextPane;

    private javax.swing.JPanel postMessagePanel;

    private javax.swing.JTextPane replyMessageTextPane;

    /**
     * Builds only the widgets: every context field stays null and both text panes stay empty.
     */
    public UserMessageForm()
    {
        initComponents();
    }

    /**
     * Fields are assigned before initComponents, but only the Ok handler reads them, so their
     * order does not matter.
     */
    public UserMessageForm(Connection dbCon,
    					   Logger messageLogger,
                           ClassroomSession mySession,
                           UserTextMessage parentMessage,
                           int senderId,
                           String senderLoginId,
                           GroupInfo myGroupInfo,
                           int receiverId,
                           StudentAgentUI caller)
    {
    	this.dbcon = dbCon;

    	this.messageLogger = messageLogger;

        this.mySession = mySession;

       	this.parentMessage = parentMessage;

        this.senderId = senderId;

        this.receiverId = receiverId;

        this.senderLoginId = senderLoginId;

        this.caller = caller;

        this.myGroupInfo = myGroupInfo;


        // The text panes are created here, so this must run before the setText calls below.
        initComponents();

        // Frames the parent's sender and content between dashed rules, so parentMessage must not
        // be null.
        originalMessageTextPane.setText(
        	"\n" +
        	"-----------------------------------------------------\n" +
        	"Student: " + parentMessage.getSenderLoginId() + "\n" +
        	"-----------------------------------------------------\n" +
        	"Content: " + this.parentMessage.getContent() + "\n" +
        	"-----------------------------------------------------\n"
        );

        // The original message is display-only; only the reply pane accepts typing.
        originalMessageTextPane.setEditable(false);

        replyMessageTextPane.setText("");

        replyMessageTextPane.setEditable(true);

        // Centres the form over the caller window, or on the screen when caller is null, as Swing
        // does.
        this.setLocationRelativeTo(caller);

        // The constructor shows the form itself, so callers need not call setVisible.
        this.setVisible(true);

    }

    /**
     * Creates the panes and buttons, wires both buttons to their handlers, and lays them out with
     * GroupLayout before pack sizes the frame.
     */
    private void initComponents() {

		postMessagePanel = new javax.swing.JPanel();

        jScrollPane1 = new javax.swing.JScrollPane();

        originalMessageTextPane = new javax.swing.JTextPane();

        jScrollPane2 = new javax.swing.JScrollPane();

        replyMessageTextPane = new javax.swing.JTextPane();

        okButton = new javax.swing.JButton();

        cancelButton = new javax.swing.JButton();

        jLabel1 = new javax.swing.JLabel();

        jLabel2 = new javax.swing.JLabel();

        // Closing the window frees it just as Cancel does, and posts nothing.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        setTitle("Post Forum Message");

        postMessagePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Post Forum Message", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)));

        jScrollPane1.setViewportView(originalMessageTextPane);

        jScrollPane2.setViewportView(replyMessageTextPane);

        okButton.setText("Ok");

        okButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

				okButtonActionPerformed(evt);

			}

        });

        cancelButton.setText("Cancel");

        cancelButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {

				cancelButtonActionPerformed(evt);

			}

        });

        jLabel1.setText("Original Message");

        jLabel2.setText("Reply");

        org.jdesktop.layout.GroupLayout postMessagePanelLayout = new org.jdesktop.layout.GroupLayout(postMessagePanel);

		postMessagePanel.setLayout(postMessagePanelLayout);

		// Both scroll panes start 477 pixels wide and may stretch to Short.MAX_VALUE; the button
		// row is right-aligned with a fixed 19-pixel gap.
		postMessagePanelLayout.setHorizontalGroup(
		    postMessagePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(postMessagePanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(postMessagePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE)
                    .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, postMessagePanelLayout.createSequentialGroup()
                        .add(okButton)
                        .add(19, 19, 19)
                        .add(cancelButton))
                    .add(jLabel1)
                    .add(jLabel2))
                .addContainerGap())
        );

        // Gives Ok and Cancel the same width, whatever their label lengths.
        postMessagePanelLayout.linkSize(new java.awt.Component[] {cancelButton, okButton}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

		// Top to bottom: label, original pane (98 high, growable), 16-pixel gap, label, reply pane
		// (119 high, growable), 15-pixel gap, then both buttons on one baseline.
		postMessagePanelLayout.setVerticalGroup(
		    postMessagePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
		    .add(postMessagePanelLayout.createSequentialGroup()
		        .addContainerGap()
			    .add(jLabel1)
			    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
			    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 98, Short.MAX_VALUE)
			    .add(16, 16, 16)
			    .add(jLabel2)
			    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
			    .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
			    .add(15, 15, 15)
			    .add(postMessagePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                  .add(okButton)
			      .add(cancelButton))
			    )
		);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());

		getContentPane().setLayout(layout);

        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(postMessagePanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

		layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(postMessagePanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

		pack();

	}

    /**
     * Throws away whatever was typed; no message is built.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)
    {

		dispose();

	}

    /**
     * The reply text is taken exactly as typed, so an empty pane still yields a message.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
    	//the constructor stores the reply message
    	new UserTextMessage(dbcon,
    						messageLogger,
                            mySession,
                            replyMessageTextPane.getText(),
                            parentMessage,
                            senderId,
                            senderLoginId,
                            myGroupInfo,
                            receiverId);

        // Reloads the caller's forum after the reply is built, so the new post can appear there.
        caller.initializeForum();

        // Notifies others of the change only after the local forum has been refreshed.
        caller.sendForumUpdateMessage();

        // Closes the form once the post and both caller updates are done.
        this.dispose();

    }

    /**
     * Shows an empty form on the event dispatch thread through the no-argument constructor.
     */
    public static void main(String args[])
    {
        java.awt.EventQueue.invokeLater(new Runnable()
        {
            public void run() {

				new UserMessageForm().setVisible(true);

			}

        });

    }

}
