package unnamed;

import de.bravitro.droid.sync.SyncDBActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Gathers the differences between a session and App.favoriteStore as sync entries and logbook
 * actions, and applies the logbook ones.
 */
public final class SyncData
{
    /**
     * Store groups covered by synchronization.
     */
    public static final StoreGroup[] SYNC_TYPES = {
        StoreGroup.BOOKMARKS, StoreGroup.CHORD_PAD, StoreGroup.CHORD_PROGRESSION, StoreGroup.CUSTOM_CHORD,
        StoreGroup.DRUM_KIT, StoreGroup.DRUM_MACHINE, StoreGroup.FAVORITE_GRIPS, StoreGroup.FAVORITE_PATTERNS,
        StoreGroup.FAVORITE_SCALES, StoreGroup.LYRICS_PAD, StoreGroup.METRONOME, StoreGroup.MIDI_RECORDING,
        StoreGroup.NOTEPAD, StoreGroup.PATTERN, StoreGroup.PLAYGROUND_PURE, StoreGroup.PRACTICE,
        StoreGroup.QUIZ_EAR, StoreGroup.QUIZ_FRETBOARD, StoreGroup.SET_LIST, StoreGroup.SONG,
        StoreGroup.SONG_WRITER, StoreGroup.STORE_CATEGORY, StoreGroup.TONE_GENERATOR};
    
    public SyncDBActivity activity;
    /**
     * logbook entries that have to be created, updated or deleted
     */
    public HashMap logbookActions;
    
    /**
     * list of sync items
     */
    public ArrayList entries;
    
    /**
     * Set if the favorite store holds entries that are missing in the session or newer there
     */
    public boolean logbookChanged;
    
    /**
     * maps the logbook entries by their date
     */
    public static HashMap mapByDate(ArrayList storeItems)
    {
        // A null or empty list gives an empty map; entries with the same date keep only the last
        // one in list order.
        HashMap result = new HashMap();
        if (NullSafeCollections.isNotEmpty(storeItems))
        {
            for (Iterator i = storeItems.iterator(); i.hasNext();)
            {
                ItemMenuInfo logbook = (ItemMenuInfo) i.next();
                result.put(logbook.date, logbook);
            }
        }
        return result;
    }
    
    /**
     * Maps store items by name. A null or empty list gives an empty map, and for duplicate names
     * the last item wins.
     */
    public static HashMap mapByName(ArrayList storeItems)
    {
        HashMap result = new HashMap();
        if (NullSafeCollections.isNotEmpty(storeItems))
        {
            for (Iterator i = storeItems.iterator(); i.hasNext();)
            {
                Schedulable storeItem = (Schedulable) i.next();
                result.put(storeItem.getName(), storeItem);
            }
        }
        return result;
    }
    
    /**
     * Synchronizes the items of the given group<br>
     * This is done by comparing the names of the session items
     * with the names of the favorite-store items.
     * New and newer items of the session are copied to the favorite-store,
     * items marked as deleted are stored as deleted items.
     */
    public static void synchronize(DatabaseSession session, StoreGroup group)
    {
        HashMap storeItems = mapByName(session.getStoreItems(group));
        HashMap favStoreItems = mapByName(App.favoriteStore.storeHelper.getItems(group));
        for (Iterator it = storeItems.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            StoreItem storeDBItem = (StoreItem) entry.getValue();
            StoreItem favoriteDBItem = (StoreItem) favStoreItems.get(storeDBItem.getName());
            // Items present in both stores change only when the session copy is newer; otherwise
            // the favorite copy is left as it is.
            if (favoriteDBItem != null)
            {
                /* item present in session and favoriteStoreDB */
                // dates within one minute count as equal
                if (TimeUtils.compareDates(favoriteDBItem.createdDate,
                    storeDBItem.createdDate, 60 * 1000) < 0)
                {
                    /* session item has a newer createdDate, so we have to delete local item */
                    
                    if (storeDBItem.locked)
                    {
                        /* item is marked as deleted */
                        App.logger.info("Synchronize: delete: " + favoriteDBItem);
                        App.favoriteStore.ensureOpen();
                        App.favoriteStore.storeHelper.getDatabaseHelper().delete(favoriteDBItem);
                        // Every item written to the favorite store here gets serverId -1 first.
                        storeDBItem.serverId = -1;
                        App.favoriteStore.insertDeletedItem(storeDBItem);
                    }
                    else
                    {
                        /* get new value from session */
                        App.favoriteStore.ensureOpen();
                        App.favoriteStore.storeHelper.getDatabaseHelper().delete(favoriteDBItem);
                        
                        // The full item is read from the session by serverId, so that lookup must
                        // run before serverId is reset.
                        favoriteDBItem = session.getStoreItem(storeDBItem.serverId);
                        favoriteDBItem.serverId = -1;
                        App.logger.info("Synchronize: update: " + favoriteDBItem);
                        App.favoriteStore.addStoreItem(favoriteDBItem);
                    }
                }
            }
            else
            {
                // Items found only in the session: locked ones go in as deleted items, the others
                // are copied.
                if (storeDBItem.locked)
                {
                    /* item marked as deleted - store it as deleted item */
                    App.logger.info("Synchronize: insert delete: " + storeDBItem);
                    storeDBItem.serverId = -1;
                    App.favoriteStore.insertDeletedItem(storeDBItem);
                }
                else
                {
                    /* ok, item must be copied to favoriteStore */
                    storeDBItem = session.getStoreItem(storeDBItem.serverId);
                    storeDBItem.serverId = -1;
                    App.logger.info("Synchronize: insert: " + storeDBItem);
                    App.favoriteStore.addStoreItem(storeDBItem);
                }
            }
        }
    }
    
    /**
     * collects all synchronization actions for the given type<br>
     * The insert, delete or update actions are not executed during this method.
     * @param type the type of the data to synchronize
     */
    public final void collectSyncActions(DatabaseSession session, StoreGroup type)
    {
        // Actions are appended to entries, which must be set beforehand; calling again for another
        // type adds to the same list.
        ArrayList result = entries;
        HashMap webserviceItems = mapByName(session.getStoreItems(type));
        HashMap dbItems = mapByName(App.favoriteStore.storeHelper.getItems(type));
        for (Iterator it = webserviceItems.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            StoreItem storeItem = (StoreItem) entry.getValue();
            // Items are matched by name only.
            StoreItem dbItem = (StoreItem) dbItems.get(storeItem.getName());
            if (dbItem != null)
            {
                // item present in webservice and database
                if (TimeUtils.compareDates(dbItem.createdDate,
                    storeItem.createdDate, 60 * 1000) < 0)
                {
                    // db.createDate older than webservice.createDate
                    // so the item on webservice was modified more recently
                    if (storeItem.locked)
                    {
                        // but the item was deleted on webservice later
                        SyncModelItem smi = new SyncModelItem(type, dbItem
                            .getName(), StringUtils.isNotBlank(dbItem.sourceUrl) ? dbItem.sourceUrl
                            : dbItem.getName(),
                            dbItem.createdDate, storeItem.createdDate,
                            SyncAction.DeleteItem);
                        result.add(smi);

                    }
                    else
                    {
                        // webservice item newer than db
                        SyncModelItem smi = new SyncModelItem(type, dbItem
                            .getName(),
                            StringUtils.isNotBlank(dbItem.sourceUrl) ? dbItem.sourceUrl
                                : dbItem.getName(),
                            dbItem.createdDate, storeItem.createdDate,
                            SyncAction.UpdateItem);
                        result.add(smi);
                    }
                }
            }
            else
            { // item present in webservice but not in database
                // A locked item with no database counterpart needs no action.
                if (storeItem.locked)
                {
                    // the entity was deleted
                    // no need to create it in database
                }
                else
                {
                    // The label is the source URL when not blank, else the name; a create has no
                    // database date, hence null.
                    SyncModelItem smi = new SyncModelItem(type, storeItem
                        .getName(),
                        StringUtils.isNotBlank(storeItem.sourceUrl) ? storeItem.sourceUrl
                            : storeItem.getName(), null,
                            storeItem.createdDate, SyncAction.CreateItem);
                    result.add(smi);
                }
            }
        }
        // This pass only sets logbookChanged, when a database item is missing on the webservice or
        // more than a minute newer there.
        for (Iterator it = dbItems.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            Schedulable webserviceItem = (Schedulable) webserviceItems.get(entry.getKey());
            if (webserviceItem == null || TimeUtils.compareDates(((Schedulable) entry.getValue()).getEndTime(),
                webserviceItem.getEndTime(), 60 * 1000) > 0)
            {
                // item present in database only or newer there
                logbookChanged = true;
                // One such item is enough, so the scan stops.
                break;
            }
        }
    }
    
    /**
     * collect all logbook actions into {@link #logbookActions}
     * @param session
     */
    public final void collectLogbookActions(DatabaseSession session)
    {   
        // Results go into logbookActions, keyed by the webservice entry; the map must exist before
        // the call.
        final HashMap storeItems = logbookActions;
        // webservice logbook entries
        HashMap webserviceItems = mapByDate(StoreDao.getLogEntries(session.getDao(), null, null, true));
        // local favorite logbook entries
        HashMap symbianItems = mapByDate(StoreDao.getLogEntries(App.favoriteStore
            .storeHelper.getDatabaseHelper(), null, null, true));
        // find new or changed entries on database
        for (Iterator it = webserviceItems.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            final ItemMenuInfo webserviceItem = (ItemMenuInfo) entry.getValue();
            Date date = webserviceItem.date;
            Long webserviceValue = webserviceItem.modified;
            // Entries are paired by date; for several entries on one date only the last of each
            // side takes part.
            ItemMenuInfo symbianItem = (ItemMenuInfo) symbianItems.get(date);
            if (symbianItem != null)
            {
                Long symbianValue = symbianItem.modified;
                // found it
                if (ObjectUtil.isEqual(symbianValue, webserviceValue))
                {
                    // items temporal equal - nothing else to do
                }
                else if (webserviceValue != null && webserviceValue.longValue() == -1L)
                {
                    // Time -1 on the webservice side becomes a delete of the local entry; -1 on
                    // the local side only flags logbookChanged.
                    storeItems.put(webserviceItem, SyncAction.DeleteItem);
                }
                else if (symbianValue != null && symbianValue.longValue() == -1L)
                {
                    logbookChanged = true;
                }
                else
                {
                    SyncAction action = SyncAction.UpdateItem;
                    if (webserviceValue != null && symbianValue == null)
                    {
                        storeItems.put(webserviceItem, action);
                    }
                    else if (webserviceValue == null && symbianValue != null)
                    {
                        logbookChanged = true;
                    }
                    else
                    {
                        // Both times set and different: the larger wins. E.g. local 1000,
                        // webservice 2000 gives UpdateItem; the reverse only flags logbookChanged.
                        if (symbianValue < webserviceValue)
                        {
                            storeItems.put(webserviceItem, action);
                        }
                        else
                        {
                            logbookChanged = true;
                        }
                    }
                }
            }

            // entry found on webservice but not in favorite database
            // create in database
            else
            {
                // Dates missing locally are created from the webservice entry.
                storeItems.put(webserviceItem, SyncAction.CreateItem);
            }
        }
        // find entries only in the favorite database
        for (Iterator it2 = symbianItems.entrySet().iterator(); it2
            .hasNext(); )
        {
            Map.Entry entry = (Map.Entry) it2.next();
            ItemMenuInfo symbianItem = (ItemMenuInfo) entry
            .getValue();
            Date date = symbianItem.date;
            ItemMenuInfo webserviceItem = (ItemMenuInfo) webserviceItems
                .get(date);
            // Any local-only date flags logbookChanged; no action is queued for it.
            if (webserviceItem == null)
            {
                logbookChanged = true;
                break;
            }
        }
    }
    
    /**
     * Applies the collected logbook actions to the favorite store; logbookActions is not cleared
     * afterwards.
     */
    public final void executeLogbookActions()
    {
        for (Iterator it3 = logbookActions.entrySet().iterator(); it3.hasNext();)
        {
            Map.Entry entry4 = (Map.Entry) it3.next();
            // dispatch on the position of the action in SyncAction
            int ordinal = ((SyncAction) entry4.getValue()).ordinal();
            // Cases match SyncAction ordinals, so reordering the enum constants changes which
            // branch runs; other actions are only logged.
            switch (ordinal)
            {
                case 0:
                    App.favoriteStore.updateLogbookEntry((ItemMenuInfo) entry4.getKey());
                    break;
                case 2:
                    App.favoriteStore.storeHelper.getDatabaseHelper().insertLogbookEntry((ItemMenuInfo) entry4.getKey());
                    break;
                case 5:
                    App.favoriteStore.deleteLogbookEntry(((ItemMenuInfo) entry4.getKey()).date);
                    break;
                default:
                    App.logger.error("Error syncDBManagerLogbook: SyncAction not suported for Logbook: " + entry4.getValue());
            }
        }
    }
}
