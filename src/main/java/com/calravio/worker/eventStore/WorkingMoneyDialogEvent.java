/*
 * Declares no fields or methods, so an instance holds no data.
 */
package com.calravio.worker.eventStore;

public class WorkingMoneyDialogEvent {
}
