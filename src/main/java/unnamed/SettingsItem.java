/*
 * Serves as one adapter class whose behaviour depends on `type` and on what `target` holds. Each
 * interface method casts `target` to what it expects: a SongActivity for picking-pattern edits, a
 * set-list holder for sheet properties, a SyncDBActivity or SongAnalyzerActivity for menu state, a
 * TunerActivity for labels, an item-action handler for categories, and player, timing or Wi-Fi
 * views for check states. getInstance builds one shared type-10 instance whose target maps
 * lower-case section names and aliases to ChordPro tags, and startsWithKnownPrefix matches text
 * against those keys. A caller must pair each method with an instance built for it, since a
 * mismatched target fails at the cast.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import de.bravitro.droid.R;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import de.ralribex.chords.practice.model.PracticeModelType;
import de.ralribex.spotify.player.SpotifyPlayerCC;
import de.bravitro.droid.scale.ScaleFretboardActivity;
import de.bravitro.droid.scale.ScaleFretboardCC;
import de.bravitro.droid.setlist.SetListActivity;
import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.song.analyze.SongAnalyzerActivity;
import de.bravitro.droid.store.widget.StoreItemCategoryView;
import de.bravitro.droid.sync.SyncDBActivity;
import de.bravitro.droid.timing.TimingCC;
import de.bravitro.droid.tuner.TunerActivity;
import de.bravitro.droid.video.VideoPlayerCC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * `type` picks the branch in isEnabled, isVisible, isChecked and setChecked; `instance` holds the
 * lazily built tag map shared through getInstance.
 */
public final class SettingsItem implements CheckableModel,PropertySource,DrawableProvider,LabelProvider,CategoryListener,MenuActivator,DispatchTarget{public final int type;public static SettingsItem instance;public Object target;
/**
 * Type 1, wrapping the delegate's target list.
 */
public SettingsItem(ViewDelegate2 viewDelegate2){this(1);this.target=(Object)((java.util.List)viewDelegate2.target);}
public SettingsItem(int n,Object object){this.type=n;this.target=object;}
/**
 * Type 0. Builds a PricingPhase for each element that is a JSON object and skips other elements; a
 * null array yields an empty list, not a null target.
 */
public SettingsItem(JSONArray jSONArray){this(0);ArrayList arrayList=new ArrayList();if(jSONArray!=null){for(int i=0;i<jSONArray.length();++i){JSONObject jSONObject=jSONArray.optJSONObject(i);if(jSONObject==null) continue;PricingPhase pricingPhase=new PricingPhase(jSONObject);arrayList.add(pricingPhase);}}this.target=arrayList;}
public SettingsItem(int n){this.type=n;}
/**
 * Type 16 with a ColorDrawable of color 0, which is transparent; getDrawable returns this drawable
 * whatever size is asked for.
 */
public SettingsItem(){this.type=16;this.target=new ColorDrawable(0);}public static SettingsItem getInstance(){
        // The map is filled and all tags registered before the instance is published, so later
        // callers always see the complete alias map.
        if(SettingsItem.instance==null){
            SettingsItem o=new SettingsItem(10);
            HashMap<String,Object> hashMap=new HashMap<String,Object>();
            o.target=(Object)hashMap;
            o.registerChordProTags();
            SettingsItem.instance=o;
        }
        return SettingsItem.instance;
    }
    
/**
 * Registers the five section keys, each with its aliases, all as lower-case keys.
 */
public void registerChordProTags(){
        this.putChordProTag("bridge",ChordProTag.CHORD_PRO_START_OF_BRIDGE);
        this.putChordProTag("chorus",ChordProTag.CHORD_PRO_START_OF_CHORUS);
        this.putChordProTag("interlude",ChordProTag.CHORD_PRO_START_OF_INTERLUDE);
        this.putChordProTag("pre_chorus",ChordProTag.CHORD_PRO_START_OF_PRE_CHORUS);
        this.putChordProTag("verse",ChordProTag.CHORD_PRO_START_OF_VERSE);
    }
    
/**
 * Maps each alias word, lower-cased, to the tag, skipping a word equal to the key, then maps the
 * key itself. For example "chorus" with "Chorus Refrain" skips "chorus" in the loop, adds
 * "refrain", then adds "chorus". An alias shared by two sections keeps the tag of the later
 * registration.
 */
public void putChordProTag(final String s,final ChordProTag chordProTag){
        for(final String s2:StringUtils.splitNonEmpty(SettingsItem.readSongStructureMapping(s),' ')){
            final String lowerCase=s2.toLowerCase();
            if(!s.equals(lowerCase)){
                final HashMap<String,ChordProTag>target=(HashMap<String,ChordProTag>)this.target;
                target.put(lowerCase,chordProTag);
            }
        }
        final HashMap<String,ChordProTag>target2=(HashMap<String,ChordProTag>)this.target;
        target2.put(s,chordProTag);
    }
    
/**
 * A non-blank songbook setting stored under "sb_sgStcMap" plus the key overrides the built-in
 * alias list. An unsupported key logs an error and returns an empty string, so only the key itself
 * gets registered.
 */
public static String readSongStructureMapping(final String s){
        final String string=AppModels.getSongbook().getString("sb_sgStcMap"+s,null);
        if(StringUtils.isNotBlank(string)){
            return string;
        }
        switch(s){
            default:{
                AppLog.getInstance().error("Error readSongStructureMapping: unsupported chordProTag "+s);
                return"";
            }
            case"verse":{
                return"Verse";
            }
            case"pre_chorus":{
                return"Pre-chorus Post-chorus";
            }
            case"interlude":{
                return"Interlude Intro Outro";
            }
            case"chorus":{
                return"Chorus Refrain";
            }
            case"bridge":{
                return"Bridge Break Hook Instrumental Riff Solo";
            }
        }
    }
    /**
     * Needs a Matcher target and advances it to its next match, returning whether one was found.
     */
    public boolean findNext(){
        return((Matcher)this.target).find();
    }
    

    /**
     * Rewrites the selected picking-pattern line: drops everything from the first ";" onward, then
     * appends ";lt" when muting. For example, "Travis;lt" becomes "Travis" when unmuting and stays
     * "Travis;lt" when muting. The pattern id is cleared before the new text is set, and the
     * song's ChordPro text is rebuilt and its caches cleared so the UI shows the edit.
     */
    @Override
    public void setMuted(boolean b){
        final SongLine pickingPattern=this.findPickingPattern();
        if(pickingPattern!=null){
            String text=pickingPattern.text;
            if(text!=null){
                final int index=text.indexOf(";");
                if(index>=0){
                    text=text.substring(0,index);
                }
            }
            final String s=b?Utils.concatStrings(text,";lt"):text;
            pickingPattern.patternId=null;
            pickingPattern.setText(s);
            final SongActivity songActivity=(SongActivity)this.target;
            songActivity.song.rebuildChordProText();
            songActivity.song.clearCaches();
            songActivity.updateUI();
        }
    }
    
/**
 * Finds the first song line whose patternId equals the exporter's selected id, and returns it only
 * if that line is tagged as a picking pattern.
 */
public SongLine findPickingPattern(){
        final SongActivity songActivity=(SongActivity)this.target;
        final Song song=songActivity.song;
        final Integer n=(Integer)songActivity.getSongExporter().selectedId;
        final List<SongLine> songLineInfos=song.songLineInfos;
        SongLine next=null;
        if(songLineInfos!=null){
            final Iterator<SongLine>iterator=songLineInfos.iterator();
            while(true){
                // Resetting `next` on each pass makes an exhausted iterator end with null rather
                // than with the last line seen.
                next=null;
                if(!iterator.hasNext()){
                    break;
                }
                next=iterator.next();
                if(ObjectUtil.equal(next.patternId,n)){
                    break;
                }
            }
        }
        // Only the first id match is checked; if it has another tag the result is null and later
        // lines are not searched.
        if(next!=null&&next.tag==ChordProTag.CHORD_PRO_X_PICKING_PATTERN){
            return next;
        }
        return null;
    }@Override
    public void applyProperty(final SheetProperty property2){
        final SetListActivity activity=((SetListHolder)this.target).activity;
        activity.setList.setProperty(property2);
        if("name".equalsIgnoreCase(property2.name)){
            final String value=PlayerUtils.getValue(property2);
            if(StringUtils.isNotBlank(value)){
                AppModels.getSetList().setName(value);
            }
        }
        activity.updateUI();
    }
    
@Override
    public SheetProperty getProperty(final String s){
        final SetListActivity activity=((SetListHolder)this.target).activity;
        final SheetProperty property=activity.setList.getProperty(s);
        PlayerUtils.prepareProperty(activity,property);
        return property;
    }
    
@Override
    public List getProperties(){
        final SetListActivity activity=((SetListHolder)this.target).activity;
        final List<SheetProperty>properties=activity.setList.getProperties(false);
        PlayerUtils.prepareProperties(activity,properties);
        return properties;
    }
    
@Override
    public void updateProperties(final ArrayList list){
        final SetListActivity activity=((SetListHolder)this.target).activity;
        activity.setList.setProperties((List)list);
        SheetProperty property2=null;
        final Iterator iterator=list.iterator();
        while(iterator.hasNext()){
            final SheetProperty next=(SheetProperty)iterator.next();
            if("name".equalsIgnoreCase(next.name)){
                property2=next;
                break;
            }
        }
        if(property2!=null&&"name".equalsIgnoreCase(property2.name)){
            final String value=PlayerUtils.getValue(property2);
            if(StringUtils.isNotBlank(value)){
                AppModels.getSetList().setName(value);
            }
        }
        activity.updateUI();
    }
    

    public void onEvent(final BusEvent busEvent){
    }
    
@Override
    public String getLabel(final int n){
        return((TunerActivity)this.target).preciseHzFormat.format(n*0.01f);
    }
    @Override
    public void applyState(final PatternType pickingPattern2,final boolean b){
        this.openTabModel(pickingPattern2,b,true);
    }
    
/**
 * Collects the grip of each unique chord in the song and builds a pattern staff from the picking
 * pattern and the song's tuning, passing `b` through. When `b2` is true the staff is added to
 * practice; otherwise it is saved as a pattern under the song's display name. A song with no
 * chords logs an error and shows a warning dialog.
 */
public void openTabModel(final PatternType pickingPattern2,final boolean b,final boolean b2){
        final SongActivity songActivity=(SongActivity)this.target;
        final ArrayList<ChordInstance> uniqueChordInstances=songActivity.song.getUniqueChordInstances();
        if(NullSafeCollections.isNotEmpty((List)uniqueChordInstances)){
            final ArrayList<Grip> list=new ArrayList();
            for(final ChordInstance chordInstance:uniqueChordInstances){
                list.add(chordInstance.grip);
            }
            final TabModel patternStaff=TabStaffBuilder.createPatternStaff(LessonCatalog.getPickingPatterns().findPattern(pickingPattern2),songActivity.song.tuning,list,b);
            final Tuning tuning=patternStaff.tuning;
            final String name=patternStaff.name;
            if(b2){
                final PracticeTabModel practiceTabModel=(PracticeTabModel)PracticeModelFactory.create(PracticeModelType.TabModel);
                practiceTabModel.setTabModel(patternStaff);
                practiceTabModel.name=name;
                // The old and new tunings are passed to the property change, so listeners see the
                // switch to the staff's tuning.
                final Tuning tuning2=practiceTabModel.tuning;
                practiceTabModel.tuning=tuning;
                practiceTabModel.firePropertyChange("tuning",(Object)tuning2,(Object)tuning);
                PracticeHelper.addToPractice(songActivity,(PracticeModel)practiceTabModel);
            }
            else{
                final String displayName=songActivity.song.getDisplayName();
                final PracticeTabModel practiceTabModel2=(PracticeTabModel)PracticeModelFactory.create(PracticeModelType.TabModel);
                practiceTabModel2.setTabModel(patternStaff);
                practiceTabModel2.name=name;
                // Same tuning hand-off as the practice branch, before the model is saved under the
                // song name.
                final Tuning tuning3=practiceTabModel2.tuning;
                practiceTabModel2.tuning=tuning;
                practiceTabModel2.firePropertyChange("tuning",(Object)tuning3,(Object)tuning);
                PracticeHelper.saveNamedPattern(songActivity,(PracticeModel)practiceTabModel2,displayName);
            }
        }
        else{
            App.logger.error("TabModel has no notes");
            DialogUtil.show(songActivity,songActivity.getString(R.string.errorNoNotes),false,MessageType.Warning);
        }
    }
    

    @Override
    public void applyTheme(final PatternType pickingPattern2,final boolean b){
        this.openTabModel(pickingPattern2,b,false);
    }
    

    @Override
    public void attach(final PatternType pickingPattern2,final PatternType pickingPattern3){
        final SongLine pickingPattern4=this.findPickingPattern();
        if(pickingPattern4!=null){
            final String text=pickingPattern4.text;
            String displayName=pickingPattern3.getDisplayName();
            if(text!=null&&text.endsWith(";lt")){
                displayName=displayName+";lt";
            }
            pickingPattern4.patternId=null;
            pickingPattern4.setText(displayName);
            final SongActivity songActivity=(SongActivity)this.target;
            songActivity.song.rebuildChordProText();
            songActivity.song.clearCaches();
            songActivity.updateUI();
        }
    }
    
@Override
    public Drawable getDrawable(final int n){
        return(Drawable)((ColorDrawable)this.target);
    }/**
 * Type 9 is always enabled. Otherwise the action needs a non-empty adapter in which not every item
 * is already selected.
 */
@Override
    public boolean isEnabled(){
        boolean b=true;
        switch(this.type){
            default:{
                final SyncDBActivity syncDBActivity=(SyncDBActivity)this.target;
                if(syncDBActivity.adapter==null||syncDBActivity.adapter.isEmpty()){
                    b=false;
                }
                else{
                    // For example, 3 items with 3 selected disables the action, and 3 items with 2
                    // selected enables it.
                    final CategoryAdapter categoryAdapter=syncDBActivity.adapter;
                    final ArrayList items=categoryAdapter.items;
                    // enabled only while not every item is selected
                    if(items.size()>0&&categoryAdapter.selected.size()==items.size()){
                        b=false;
                    }
                }
                return b;
            }
            case 9:{
                b=true;
                return b;
            }
        }
    }
    
@Override
    public Boolean isVisible(){
        switch(this.type){
            default:{
                final SyncDBActivity syncDBActivity=(SyncDBActivity)this.target;
                return syncDBActivity.syncController!=null&&syncDBActivity.syncController.isWaiting()&&syncDBActivity.syncController.hasItemsToSync();
            }
            case 9:{
                return ((SongAnalyzerActivity)this.target).selectMode;
            }
        }
    }
    
@Override
    public void assignCategory(CategoryList categoryList){
        final ItemActionHandler itemActionHandler=(ItemActionHandler)this.target;
        final StoreItem selectedItemOrNull=itemActionHandler.getSelectedItemOrNull();
        if(selectedItemOrNull==null){
            App.logger.error("assignCategoryModel: the item is not in the store");
            return;
        }
        categoryList.refresh();
        CategoryList category;
        if(categoryList.names.isEmpty()){
            category=null;
        }
        else{
            category=categoryList;
        }
        String asString;
        if(category!=null){
            asString=category.asString();
        }
        else{
            asString=null;
        }
        selectedItemOrNull.category=asString;
        final StoreItem currentItem=itemActionHandler.getCurrentItem();
        if(currentItem!=null){
            String asString2;
            if(category!=null){
                asString2=category.asString();
            }
            else{
                asString2=null;
            }
            currentItem.category=asString2;
        }
        if(selectedItemOrNull instanceof SongItem){
            final String build=CategoryTreeBuilder.build(category);
            if(selectedItemOrNull instanceof SongItem){
                final SongItem songItem=(SongItem)selectedItemOrNull;
                songItem.putString("txt",SongHtmlRenderer.setDirective(songItem.getProperty("txt"),"x_sccrd_cat",build));
            }
            App.favoriteStore.updateStoreItem(selectedItemOrNull);
            itemActionHandler.onNameChanged(build);
        }
        else{
            final StoreDatabase favoriteStore=App.favoriteStore;
            favoriteStore.incrementChangeCount();
            StoreDao.updateStoreItem(favoriteStore.storeHelper.getDatabaseHelper(),selectedItemOrNull,null);
        }
        // The static version counter is raised before the UI refresh so category views can notice
        // the change.
        ++StoreItemCategoryView.expandedStateVersion;
        itemActionHandler.activity.updateUI();
    }
    
@Override
    public boolean isChecked(){
        switch(this.type){
            default:{
                final WifiP2pConnectionController wifiP2pConnectionController=(WifiP2pConnectionController)((WifiP2pEntryView)this.target).presenter;
                return wifiP2pConnectionController!=null&&wifiP2pConnectionController.isWifiReady();
            }
            case 17:{
                return ((TimingCC)this.target).getTimingModel().isTimerActive();
            }
            case 12:{
                return ((SpotifyPlayerCC)this.target).seeking;
            }
            case 20:{
                return ((VideoPlayerCC)this.target).pendingStart;
            }
            case 4:{
                return AppModels.getScale().showRange;
            }
        }
    }
    
@Override
    public void setChecked(final boolean b){
        switch(this.type){
            default:{
                final WifiP2pEntryView wifiP2pEntryView=(WifiP2pEntryView)this.target;
                final WifiP2pConnectionController wifiP2pConnectionController=(WifiP2pConnectionController)wifiP2pEntryView.presenter;
                final BaseActivity baseActivity=wifiP2pEntryView.host;
                if(b&&!wifiP2pConnectionController.state.wifiEnabled){
                    AppNavigator.showToast(baseActivity,MessageType.Warning,R.string.gmn11);
                }
                else if(b&&wifiP2pEntryView.nameInput.getText().toString().length()<4){
                    AppNavigator.showToast(baseActivity,MessageType.Warning,R.string.err_devicename_too_short);
                    wifiP2pEntryView.nameInput.requestFocus();
                    final EditText nameInput=wifiP2pEntryView.nameInput;
                    App.dialogs.showKeyboard(baseActivity,nameInput);
                }
                else if(b){
                    wifiP2pEntryView.settingsHelper.setDeviceName(wifiP2pEntryView.nameInput.getText().toString());
                    wifiP2pConnectionController.activate(baseActivity);
                    wifiP2pConnectionController.discoverService();
                }
                return;
            }
            case 17:{
                final TimingCC timingCC=(TimingCC)this.target;
                timingCC.getTimingModel().setTimerActive(b);
                // Only activation calls accepts on the timing view id; both directions refresh the
                // UI.
                if(b){
                    timingCC.activity.accepts(R.id.tTiming);
                }
                timingCC.updateUI();
                return;
            }
            case 12:{
                ((SpotifyPlayerCC)this.target).seeking=b;
                return;
            }
            case 20:{
                ((VideoPlayerCC)this.target).pendingStart=b;
                return;
            }
            case 4:{
                final ScaleFretboardActivity scaleFretboardActivity=(ScaleFretboardActivity)this.target;
                final PlayerSettings scale=AppModels.getScale();
                scale.showRange=b;
                // The setting is saved at once; the fretboard is told only when range display is
                // switched on.
                scale.save(null);
                if(b){
                    final ScaleFretboardCC fretboardView=scaleFretboardActivity.fretboardView;
                    if(AppModels.getScale().showRange){
                        fretboardView.setShowRange(true);
                    }
                }
                scaleFretboardActivity.updateUI();
                return;
            }
        }
    }
    
/**
 * Needs the alias-map target. Trims and lower-cases the input before comparing: " Chorus 2"
 * becomes "chorus 2", which starts with the key "chorus" and gives true. Null input gives false.
 */
public boolean startsWithKnownPrefix(final String s){
        if(s!=null){
            final String lowerCase=s.trim().toLowerCase();
            final Iterator<String>iterator=((HashMap<String,Object>)this.target).keySet().iterator();
            while(iterator.hasNext()){
                if(lowerCase.startsWith(iterator.next())){
                    return true;
                }
            }
        }
        return false;
    }
    
public void onLoginError(final LoadResult loginFailure){
        // Needs an ActionArgs target, whose activity hosts the error dialog showing the failure
        // message.
        App.logger.error("onLogin Error: "+loginFailure);
        DialogUtil.show((Activity)((ActionArgs)this.target).activity,loginFailure.getMessage(),false,MessageType.Error);
    }
    
// rethrows a checked throwable without wrapping it
private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T{
        throw (T)thrown;
    }
}
