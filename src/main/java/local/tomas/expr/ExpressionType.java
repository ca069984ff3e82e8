/*
 * Eight value-type labels: integer, string, decimal, date, time, datetime, id and boolean.
 */
package local.tomas.expr;

public enum ExpressionType {
	INTEGER, STRING, DECIMAL, DATE, TIME, DATETIME, ID, BOOLEAN;
}
