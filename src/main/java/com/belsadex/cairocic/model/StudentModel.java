/*
 * Empty class with only an explicit no-argument constructor and no fields.
 */
package com.belsadex.cairocic.model;

public class StudentModel {

    public StudentModel() {

    }
}
