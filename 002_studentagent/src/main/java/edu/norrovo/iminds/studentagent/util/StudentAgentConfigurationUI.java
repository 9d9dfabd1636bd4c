/*
 * Shows four database connection settings from a shared Properties object in a Swing window, lets
 * the user edit them, and saves them back to a properties file. The constructor keeps the logger,
 * the Properties object and the file path. It then builds the components through initComponents,
 * copies the current values into the text fields and shows the window. Ok requires all four fields
 * to be non-empty, writes them into the same Properties object the caller passed in, and stores
 * that whole object to the file. Cancel, like closing from the title bar, only disposes the
 * window.
 */
package edu.norrovo.iminds.studentagent.util;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * StudentAgentConfigurationUI provides the dialog box for adding or editing properties in the configuration file
 */
public class StudentAgentConfigurationUI extends JFrame {
	
	private Logger messageLogger;
	/**
	 * Held by reference, not copied, so the values Ok sets here are seen by the caller as well as
	 * written to the file.
	 */
	private Properties systemProperties;
	/**
	 * Path of the file that Ok overwrites; store writes every entry in systemProperties, not only
	 * the four database keys this window edits.
	 */
	private String studentAgentPropertiesFileName;
	
    /** Creates new form StudentAgentConfigurationUI */
    public StudentAgentConfigurationUI(Logger inputLogger, Properties inputProperties, String inputPropertiesFileName, Component parentComponent){  
    	messageLogger= inputLogger;
    	studentAgentPropertiesFileName= inputPropertiesFileName;
    	systemProperties= inputProperties;
    	
        // Must run before the text fields are filled: the fields are created inside
        // initComponents, and calling setText on them any earlier would throw
        // NullPointerException.
        initComponents();
    	
    	// Update values
    	databaseIPTextField.setText(systemProperties.getProperty("databaseIP").toString());
    	// All four keys must exist before construction. getProperty returns null for an absent
    	// key, and toString on that null throws NullPointerException before setVisible is reached,
    	// so no window appears.
    	databaseNameTextField.setText(systemProperties.getProperty("databaseName").toString());
    	databaseUserNameTextField.setText(systemProperties.getProperty("databaseUserName").toString());
    	databaseUserPasswordTextField.setText(systemProperties.getProperty("databaseUserPassword").toString());
    	
        // setVisible returns at once and the constructor does not wait for the user; edits reach
        // the caller only through the Ok handler changing systemProperties and the file.
        setVisible(true);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jLabel3 = new JLabel();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        databaseIPTextField = new JTextField();
        databaseUserNameTextField = new JTextField();
        jLabel2 = new JLabel();
        jLabel4 = new JLabel();
        databaseNameTextField = new JTextField();
        jLabel5 = new JLabel();
        databaseUserPasswordTextField = new JTextField();
        jPanel3 = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        jLabel3.setText("jLabel3");

        // Closing the window from its title bar, like the Cancel and Ok buttons, only disposes this
        // window.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // jPanel1 is the outer "Configuration" panel, holding the database panel jPanel2 above the
        // button panel jPanel3.
        jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Configuration", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 11)));

        jPanel2.setBorder(BorderFactory.createTitledBorder(null, "Database", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 11)));

        jLabel1.setText("IP Address");

        databaseIPTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                databaseIPTextFieldActionPerformed(evt);
            }
        });

        jLabel2.setText("User Name");

        jLabel4.setText("Database Name");

        jLabel5.setText("Password");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Lays the fields out in two columns. IP address and database name are on the left, with
        // the label fixed at 90 px plus a 46 px gap. User name and password are on the right, with
        // a stretchable gap between the columns and a fixed 73 px margin after the right column.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jLabel1, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .add(46, 46, 46))
                    .add(jLabel4)
                    .add(databaseIPTextField, GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
                    .add(databaseNameTextField))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(databaseUserPasswordTextField)
                    .add(databaseUserNameTextField, GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE)
                    .add(jLabel2)
                    .add(jLabel5))
                .add(73, 73, 73))
        );
        // Vertically each column runs label, 6 px gap, field, label, field, and the two columns
        // are aligned on their bottom edges because the group is TRAILING.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jLabel2)
                        .add(6, 6, 6)
                        .add(databaseUserNameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel5)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(databaseUserPasswordTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jLabel1)
                        .add(6, 6, 6)
                        .add(databaseIPTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel4)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(databaseNameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        okButton.setText("Ok");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Places the buttons at the right end: Ok is fixed at 67 px wide, followed by a gap of at
        // least 18 px that may grow, then Cancel at its preferred width.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(okButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, 18, Short.MAX_VALUE)
                .add(cancelButton)
                .addContainerGap())
        );
        // The growing top gap pushes both buttons to the bottom of jPanel3, and the BASELINE group
        // lines up their text.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cancelButton)
                    .add(okButton)))
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The button panel is right-aligned after a gap of at least 141 px, while the database
        // panel is held at a fixed 301 px width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(141, Short.MAX_VALUE)
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, 301, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The content pane surrounds jPanel1 with container gaps; vertically jPanel1 keeps its
        // preferred height and any extra space goes below it.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack runs before the constructor puts the loaded values into the fields, so the window's
        // first size comes from the layout sizes above rather than from the length of those
        // values.
        pack();
    }

    /**
     * Discards edits: the field values are copied into systemProperties only by the Ok handler, so
     * neither that object nor the file changes here.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
		this.dispose();
    	
    }
    
    /**
     * Validates, updates the shared properties, saves them, and closes the window only when the
     * save succeeds.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
    	// Only emptiness is checked, so a field holding a single space passes. The IP address is
    	// not checked for format, so a value like "abc" is accepted.
    	if ((databaseIPTextField.getText().length()!=0)&&
			(databaseNameTextField.getText().length()!=0)&&
			(databaseUserNameTextField.getText().length()!=0)&&
			(databaseUserPasswordTextField.getText().length()!=0)){
			
    		// The in-memory properties are updated before the write is attempted. If the write
    		// then fails, the caller's object already holds the new values even though the file
    		// still has the old ones.
    		systemProperties.setProperty("databaseIP", databaseIPTextField.getText());
    		systemProperties.setProperty("databaseName", databaseNameTextField.getText());
    		systemProperties.setProperty("databaseUserName", databaseUserNameTextField.getText());
    		systemProperties.setProperty("databaseUserPassword", databaseUserPasswordTextField.getText());
    		
    		// Opening a FileOutputStream on an existing file truncates it. Try-with-resources
    		// closes the stream whether store succeeds or throws.
    		try (FileOutputStream systemPropertiesFileOutputStream= 
    				new FileOutputStream(new File(studentAgentPropertiesFileName))){
    			// store writes this text as a comment header, then a timestamp comment line, then
    			// every key and value, escaping characters as the Properties format requires.
    			systemProperties.store(systemPropertiesFileOutputStream, "I-MINDS StudentAgent System Properties");
    			// The window closes only after a successful write. On an error, the message is
    			// logged and shown, and the window stays open with the entered values.
    			this.dispose();
    		}
    		catch (FileNotFoundException ex){
    			// FileNotFoundException is caught before IOException because it is a subclass; it
    			// is raised at open time, for example when the path names a directory or cannot be
    			// created.
    			messageLogger.error(ex.getMessage());
    			JOptionPane.showMessageDialog(this, "The settings could not be saved: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    		}
    		catch (IOException ex){
    			// Covers failures during store or close. Both catch branches log only the
    			// exception message and leave the window open so the user can retry.
    			messageLogger.error(ex.getMessage());
    			JOptionPane.showMessageDialog(this, "The settings could not be saved: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    		}
    		
    	}
    	else{
    		// Reached when any field is empty; properties and file are left unchanged and the
    		// window stays open for correction.
    		JOptionPane.showMessageDialog(this, new String(" Input Values Cannot be Blank"), "Wrong Input Values",
	            JOptionPane.ERROR_MESSAGE);
    	}
    }
    
    private void databaseIPTextFieldActionPerformed(ActionEvent evt) {
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
       
    }
    
    private JButton cancelButton;
    /**
     * These four text fields hold the only values this window edits; their text is read back only
     * when Ok is pressed.
     */
    private JTextField databaseIPTextField;
    private JTextField databaseNameTextField;
    private JTextField databaseUserNameTextField;
    private JTextField databaseUserPasswordTextField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JButton okButton;
    
}
