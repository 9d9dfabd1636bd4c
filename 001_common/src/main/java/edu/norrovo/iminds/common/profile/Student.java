/*
 * Pairs a student's numeric id with a login id, both set once by the constructor and exposed only
 * through getters.
 */
package edu.norrovo.iminds.common.profile;

/**
 * A student as stored in iminds_student.
 */
public class Student
{
    private int id;
    private String loginId;

    public Student(int id, String loginId)
    {
	this.id = id;
	this.loginId = loginId;
    }

    public int getId()
    {
	return id;
    }

    public String getLoginId()
    {
	return loginId;
    }
}
