package edu.norrovo.iminds.studentagent.jflowchart;

import java.io.Serializable;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * A named flowchart component.
 */

public class JFlowchartComponent implements Serializable {
	
	private final int RANDOM_ID_LENGTH = 32;

	/**
	 * The name of this component
	 * */
	private String myName;
	
	/**
     * Constructor for the class.  Calls the overloaded constructor with a blank name.
     */
    public JFlowchartComponent ()
    {
    	// The default is twenty spaces, so getName does not return null after this constructor.
    	this("                    ");  //default name, in case the user forgets to assign a name
       
    	new RandomStringUtils();
        
    }
    
    /**
     * Constructor for the class.  Initializes the name.
     * 
     * @param newClassName - name to set for this component
     */
    public JFlowchartComponent (String newClassName)
    {
        // Stored as given. Null and empty names are accepted.
        setName(newClassName);
    	
    }
    
  
    
    /**
     * Set the name of the component.
     * 
     * @param newClassName - name to give this component
     */
    public void setName(String newClassName)
    {
        myName = newClassName;
    }
    
    public String getName()
    {
        return myName;
    }
   
  
}
