package edu.norrovo.iminds.common.Info;

import java.io.Serializable;

/**
 * The student id and login id of a logged-in student, as they travel inside messages.
 */
public class LoginInfo implements Serializable
{
    private int studentId;
    private String loginId;

    public LoginInfo(int studentId, String loginId)
    {
	this.studentId = studentId;
	this.loginId = loginId;
    }

    public int getStudentId()
    {
	return studentId;
    }

    public String getLoginId()
    {
	return loginId;
    }
}
