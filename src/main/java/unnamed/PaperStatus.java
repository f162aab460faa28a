/*
 * Lists three status values, the last covering every case not named by the first two.
 */
package unnamed;

public enum PaperStatus {
	PAPER_DISABLED,
	NOT_PAPER_USER,
	OTHER

}
