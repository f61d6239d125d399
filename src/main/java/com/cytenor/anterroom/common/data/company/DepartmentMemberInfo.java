package com.cytenor.anterroom.common.data.company;

/**
 * An employee as a member of a department.
 */
public class DepartmentMemberInfo extends EmployeeInfo {
}
