/*
 * Exports a set list either as an HTML file that is written and then opened, or as shared text.
 * Callers set the option fields (format, flags, setList, title) before calling export; title holds
 * the text that is written or shared. The helper methods append headings, separators, entry fields
 * and notes to an HtmlBuilder.
 */
package unnamed;

import de.ralribex.chords.setlist.model.SetList;
import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.chords.song.model.AppTheme;
import de.ralribex.chords.song.model.SongColor;

import java.io.File;

public class SetListExporter
{

	public SongHtmlRenderer chordStyle;

	public SetListZipExporter exporter;

	public BaseActivity exportContext;

	public OutputType exportFormat;

	public boolean exportReady;

	public boolean showTypeNote;

	public boolean showDetails;

	public boolean numbered;

	public boolean showTranspose;

	public File file;

	public PageSettings pageSettings;

	public SetList setList;

	public StorageMode storageMode;

	public AppTheme theme;

	public String title;

	public SongColor type;

	public SongSection userInput;

	/**
	 * Keeps only the first 29 dashes of the full line, for plain-text output.
	 */
	public final String separatorLine = "-----------------------------------------------------------"
			.substring(0, 29);


	public static void addPageBreak(HtmlBuilder htmlBuilder) {
		htmlBuilder.openDiv("page-break");
		htmlBuilder.closeDiv();
	}
	
	/**
	 * Entry names get a different display form per type: PDF and image entries lose their
	 * extension, notes and breaks get a symbol prefix, and other types are returned unchanged.
	 */
	public static String getDisplayName(SetListEntry setListEntry) {
		String name = setListEntry.getName();
		int index;

		switch(setListEntry.getSetListEntryType()) {

				case PDF:
				case Image: {
						// Uses the last dot, so "a.b.pdf" shows as "a.b".
						index = name.lastIndexOf(".");
						break;
				}

				case Note: {
						return Strings2.concat("\uD83D\uDDC8 ", name);
				}

				case Break: {
						return Strings2.concat("\u23f8 ", name);
				}

				default: {
						index = -1;
						break;
				}
		}

		// strip the file extension, but keep names that start with a dot
		if(index <= 0) {
				return name;
		}
		return name.substring(0, index);
	}

	public SetListExporter(BaseActivity exportContext) {
		this.exportContext = exportContext;
	}

	public final void addSeparator(HtmlBuilder htmlBuilder, boolean text) {
		htmlBuilder.appendBreak();
		htmlBuilder.appendRaw((text) ? separatorLine : "-----------------------------------------------------------");
		htmlBuilder.appendBreak();
	}

	/**
	 * Builds one two-row table for each row of the configured display matrix: labels first, then
	 * values. A row is written only if at least one value is neither blank nor "-", so a row
	 * containing only dashes is left out.
	 */
	public final void addEntryInformation(HtmlBuilder firstEntryMap, SetListEntry setListEntry) {
		ChordSheetItemType[][] propertyMatrix = AppModels.getSetList().getDisplayFields();
		// With no matrix configured, a warning is logged and nothing is appended, not even the
		// break.
		if(propertyMatrix == null || propertyMatrix.length == 0) {
				App.logger.warn("addEntryInformation: no propertyMatrix");
				return;
		}
		firstEntryMap.appendBreak();
		for(ChordSheetItemType[] row : propertyMatrix) {
				String[] properties = new String[row.length];
				String[] values = new String[row.length];
				boolean containValues = false;
				for(int i = 0; i < row.length; i++) {
						ChordSheetItemType propertyMDO = row[i];
						if(propertyMDO != null) {
								properties[i] = StoreTexts.getText(exportContext, propertyMDO);

								String value;
								// Break entries show only duration and the two MIDI fields, and
								// note entries show only duration; every other field is left
								// blank.
								if((setListEntry.isTypeBreak() && propertyMDO != ChordSheetItemType.DURATION 
										&& propertyMDO != ChordSheetItemType.MIDI_CLOSE 
										&& propertyMDO != ChordSheetItemType.MIDI_OPEN) 
										|| ( setListEntry.isTypeNote() && propertyMDO != ChordSheetItemType.DURATION) ) {
										value = "";
								} else {
										Object rawValue = setListEntry.getValue(propertyMDO);
										value = (rawValue != null) ? PlayerUtils.formatValue(propertyMDO, rawValue) : null;
										// A missing or blank value is shown as "-", which does not
										// count as content.
										if(!StringUtils.isNotBlank(value)) {
												value = "-";
										}
								}

								values[i] = value;
								if(StringUtils.isNotBlank(value) && !"-".equals(value)) {
										containValues = true;
								}
						} else {
								// A null cell keeps its column position with an empty label and
								// value.
								properties[i] = "";
								values[i] = "";
						}
				}
				if(containValues) {
						firstEntryMap.appendRaw("<table style='width:100%;border:none;'>");
						firstEntryMap.appendRow(properties, true, true);
						firstEntryMap.appendRow(values, false, false);
						firstEntryMap.appendRaw("</table>");
				}
		}
	}
	
	/**
	 * The Integer is the item number and the String is the text to show. With a number, the text
	 * is bolded under an id built from the number and "item", and it is preceded by the number
	 * only when numbered is set; without a number, the text is bolded plainly.
	 */
	public final void addItemNumber(HtmlBuilder itemNumber, Integer text, String htmlBuilder) {
		if(text != null) {
				String uniqueId = StringFormat2.prefix(text, "item");
				itemNumber.appendRaw(FormatUtils.concat("<b id='",
						uniqueId, "'>", Strings2.join((this.numbered == true) ? text + " " : "", htmlBuilder), "</b>"));
		} else {
				itemNumber.appendBold(htmlBuilder);
		}
		itemNumber.appendBreak();
	}

	public final void addNote(HtmlBuilder note, SetListEntry setListEntry, boolean _break) {
		// Appends nothing unless notes are enabled and the entry has a non-blank note; _break adds
		// a bold label before it.
		if(showTypeNote && StringUtils.isNotBlank(setListEntry.getNote())) {
				note.appendBreak();
				if(_break) {
						note.appendBold(App.getString(2131822117));
						note.appendRaw(": ");
				}
				note.appendRaw(setListEntry.getNote());
		}
	}

	public void export() {
		if(this.exportFormat == OutputType.HTML) {
				// Errors while writing or opening the file are logged and not passed on to the
				// caller.
				try {
						File exportFile = createExportFile();
						App.dialogs.getClass();
						AppNavigator.openFileWith(exportContext, null, exportFile.getAbsolutePath(), "text/html");
				} catch(Exception e) {
						App.logger.error(e);
				}
				return;
		}
		// Formats other than HTML are shared as text and no file is written.
		AppNavigator appNavigator = App.dialogs;
		BaseActivity baseActivity = this.exportContext;
		String stringResource = baseActivity.getString(2131822679);
		String name = this.title;
		appNavigator.getClass();
		AppNavigator.shareText(baseActivity, stringResource, null, name);
	}

	public final File createExportFile() {
		File exportDir = FileUtils.getOrCreateSubdirectory(FileUtils.getExternalFilesDirectory(), "setlist");
		String extension = (this.exportFormat == OutputType.HTML) ? ".html" : ".txt";
		// Example: a set list named "Gig: 1/2" becomes "Gig_ 1_2.html" in the "setlist" directory.
		String name = this.setList.getName();
		// characters not allowed in file names are replaced by '_'
		File exportFile = new File(exportDir, Strings2.join(
				(name == null) ? null
				: name.replaceAll("[\"\\\\~<>\\^.:|$?%*+!/=@\\[\\]\u00fe\u00a7\u20ac\u00a2\u00a3\u00a5\u00a4\u2421\u00af\u00ac]",
				"_"), extension));
		FileUtils.writeText(exportFile, this.title);
		return exportFile;
	}
	
}
