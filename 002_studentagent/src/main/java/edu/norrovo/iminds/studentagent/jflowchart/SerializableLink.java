/*
 * Serializable object whose only method prints an object id and end coordinates, storing nothing.
 */
package edu.norrovo.iminds.studentagent.jflowchart;

import java.io.Serializable;

public class SerializableLink implements Serializable {

    public void recordObjectMoveEvent(String objectId, int endX,  int endY)
    {
        System.out.println(" ************ " + objectId + " " + endX + " " + endY + " ******************** ");
    }

}
