/*
 * Empty serializable class with no fields or methods.
 */
package com.calravio.worker.surveyor.bean;

import java.io.Serializable;

public class test implements Serializable{
}
