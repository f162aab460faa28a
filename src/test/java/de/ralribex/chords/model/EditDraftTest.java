/*
 * Checks when an EditDraft counts as expired and how it treats null and empty context and text,
 * using drafts built with 0L as the last argument.
 */
package de.ralribex.chords.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EditDraftTest {

    @Test
    public void draftExpiresAfterFourteenDaysOrOneDayOnceDiscarded() {
        EditDraft draft = new EditDraft("song", "a", "b", 0, 0, 0L);
        assertFalse(draft.isExpired(EditDraft.MAX_AGE));
        // With that draft, an argument of exactly MAX_AGE is not expired but MAX_AGE + 1 is, and a
        // negative time is not expired either.
        assertTrue(draft.isExpired(EditDraft.MAX_AGE + 1));
        assertFalse(draft.isExpired(-5L));

        draft.setDiscarded(true, 1000L);
        assertTrue(draft.isExpired(1000L + EditDraft.DAY_MILLIS + 1));
    }

    @Test
    public void nullAndEmptyCountAsTheSameContextAndText() {
        EditDraft draft = new EditDraft(null, "", null, 0, 0, 0L);
        assertTrue(draft.belongsTo("", null));
        assertFalse(draft.hasChanges());
        assertEquals("abcd...", new EditDraft("c", "", " abcd efgh ", 0, 0, 0L).getPreview(5));
    }
}
