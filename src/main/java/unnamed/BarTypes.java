/*
 * Holds the fixed table of bar types, each registered under an integer ordinal with an int array,
 * and barValues then fixes the order of those ordinals. The arrays start with the numbers of the
 * time signature, e.g. {6,8,30,30} for ordinal 90, which "6/8" selects. The order in barValues is
 * the index space shared by getBarNames and parseBarType: an index returned by parseBarType picks
 * the name and the ordinal at the same position. Names are built once from the ordinals on first
 * request and then cached.
 */
package unnamed;

import java.util.HashMap;

public abstract class BarTypes 
{	
	/**
	 * Maps each ordinal to its int array; registerBarType refuses a second entry for an ordinal,
	 * so the map's size equals the number of registered bar types.
	 */
	public static final HashMap barTypeMap = new HashMap<>();

	public static int beatsCount, subdivisionCount, accentCount;

	/**
	 * Position of ordinal 40 in barValues, set next to barValues[5]; it has to move if that order
	 * changes.
	 */
	public static final int index40;
	public static String[] barNames;
	/**
	 * Ordinals in index order, which is not registration order: 306 to 313 are registered among
	 * the quarter-note types but sit at indices 47 to 54, and 134 comes before 136.
	 */
	public static final int[] barValues;

	
	/**
	 * All registrations must run before barValues is created, because its length is taken from the
	 * map's size.
	 */
	static
	{	
		registerBarType(new int[]{2,1,1},1);
		registerBarType(new int[]{2,2,0},0);
		registerBarType(new int[]{2,2,10},10);
		registerBarType(new int[]{2,4,20},20);
		registerBarType(new int[]{3,4,30},30);
		registerBarType(new int[]{4,4,40},40);
		registerBarType(new int[]{5,4,20,30},50);
		registerBarType(new int[]{5,4,30,20},60);
		registerBarType(new int[]{6,4,306},306);
		registerBarType(new int[]{6,4,30,30},75);
		registerBarType(new int[]{7,4,307},307);
		registerBarType(new int[]{8,4,308},308);
		registerBarType(new int[]{9,4,309},309);
		registerBarType(new int[]{10,4,310},310);
		registerBarType(new int[]{11,4,311},311);
		registerBarType(new int[]{12,4,312},312);
		registerBarType(new int[]{13,4,313},313);
		
		registerBarType(new int[]{3,8,70},70);
		registerBarType(new int[]{5,8,20,30},61);
		registerBarType(new int[]{5,8,30,20},62);
		registerBarType(new int[]{6,8,20,20,20},80);
		registerBarType(new int[]{6,8,30,30},90);
		registerBarType(new int[]{7,8,20,20,30},100);
		registerBarType(new int[]{7,8,20,30,20},103);
		registerBarType(new int[]{7,8,30,20,20},105);
		registerBarType(new int[]{7,8,30,40},108);
		registerBarType(new int[]{7,8,40,30},110);
		registerBarType(new int[]{8,8,20,20,40},120);
		registerBarType(new int[]{8,8,20,30,30},121);
		registerBarType(new int[]{8,8,20,40,20},122);
		registerBarType(new int[]{8,8,30,20,30},123);
		registerBarType(new int[]{8,8,30,30,20},124);
		registerBarType(new int[]{8,8,40,20,20},125);
		registerBarType(new int[]{8,8,40,40},126);
		registerBarType(new int[]{9,8,20,30,40},130);
		registerBarType(new int[]{9,8,20,40,30},132);
		registerBarType(new int[]{9,8,30,20,40},136);
		registerBarType(new int[]{9,8,30,30,30},134);
		registerBarType(new int[]{9,8,30,40,20},138);
		registerBarType(new int[]{9,8,40,20,30},140);
		registerBarType(new int[]{9,8,40,30,20},142);
		registerBarType(new int[]{10,8,20,30,30,20},150);
		registerBarType(new int[]{10,8,30,20,20,30},152);
		registerBarType(new int[]{11,8,30,40,40},160);
		registerBarType(new int[]{11,8,40,30,40},170);
		registerBarType(new int[]{11,8,40,40,30},180);
		registerBarType(new int[]{12,8,40,40,40},190);
		registerBarType(new int[]{12,8,30,30,30,30},191);
		registerBarType(new int[]{12,8,30,30,20,20,20},192);
		registerBarType(new int[]{13,8,20,30,40,40},200);
		registerBarType(new int[]{13,8,30,20,40,40},205);
		registerBarType(new int[]{13,8,40,20,30,40},210);
		registerBarType(new int[]{13,8,40,30,20,40},215);
		registerBarType(new int[]{13,8,40,40,20,30},220);
		registerBarType(new int[]{13,8,40,40,30,20},225);

		
		// The length comes from the 55 registrations and slots 0 to 54 are filled by hand; an
		// extra registration without a slot leaves a trailing 0, and one registration fewer makes
		// the last assignment throw during class initialization.
		barValues = new int[barTypeMap.size()];
		barValues[0]=1;
		barValues[1]=0;
		barValues[2]=10;
		barValues[3]=20;
		barValues[4]=30;
		index40 = 5;
		barValues[5]=40;
		barValues[6]=50;
		barValues[7]=60;
		barValues[8]=61;
		barValues[9]=62;
		barValues[10]=70;
		barValues[11]=75;
		barValues[12]=80;
		barValues[13]=90;
		barValues[14]=100;
		barValues[15]=103;
		barValues[16]=105;
		barValues[17]=108;
		barValues[18]=110;
		barValues[19]=120;
		barValues[20]=121;
		barValues[21]=122;
		barValues[22]=123;
		barValues[23]=124;
		barValues[24]=125;
		barValues[25]=126;
		barValues[26]=130;
		barValues[27]=132;
		barValues[28]=134;
		barValues[29]=136;
		barValues[30]=138;
		barValues[31]=140;
		barValues[32]=142;
		barValues[33]=150;
		barValues[34]=152;
		barValues[35]=160;
		barValues[36]=170;
		barValues[37]=180;
		barValues[38]=190;
		barValues[39]=191;
		barValues[40]=192;
		barValues[41]=200;
		barValues[42]=205;
		barValues[43]=210;
		barValues[44]=215;
		barValues[45]=220;
		barValues[46]=225;
		
		barValues[47]=306;
		barValues[48]=307;
		barValues[49]=308;
		barValues[50]=309;
		barValues[51]=310;
		barValues[52]=311;
		barValues[53]=312;
		barValues[54]=313;
		
		
	}
	
	/**
	 * parse the bar type string via its name
	 *
	 * @param barName
	 * @return the index of the matching bar type, 0 for an unmatched special time signature, or -1
	 */
	public static int parseBarType(String barName)
	{
		// A null, blank or unmatched name ends at -1.
		if(barName != null) {
			barName = barName.trim();
			if (!barName.isEmpty()) {
				// Exact names win first, compared ignoring case after trimming.
				for (int i = 0; i < getBarNames().length; i++) {
					if (BarTypes.getBarNames()[i].equalsIgnoreCase(barName)) {
						return i;
					}
				}
				Integer barTypeValue;
				// Reached only when no name equals the input; these three strings are matched
				// case-sensitively to fixed ordinals, e.g. "9/8" gives 134, which sits at index
				// 28.
				switch (barName) {
					case "6/8":
						barTypeValue = 90;
						break;
					case "9/8":
						barTypeValue = 134;
						break;
					case "12/8":
						barTypeValue = 191;
						break;
					default:
						barTypeValue = null;
				}
				if (barTypeValue != null) {
					final int selectOrdinal = barTypeValue;
					for (int i = 0; i < barValues.length; i++) {
						if (barValues[i] == selectOrdinal) {
							return i;
						}
					}
					return 0;
				}

				// Last resort: the first name in index order that begins with the input plus a
				// space, so "7/8" would pick the first name starting "7/8 "; unlike the first loop
				// this test is case-sensitive.
				int index = 0;
				while (index < getBarNames().length) {
					if (BarTypes.getBarNames()[index].startsWith(barName + " ")) {
						return index;
					}
					index++;
				}
			}
		}
		return -1;
	}
	
	/**
	 * get all bar type names
	 *
	 * @return the names of all bar types, in the order of the bar values
	 */
	public static String[] getBarNames()
	{
		// Built on the first call and kept, so the repeated calls inside parseBarType's loops
		// reuse one array.
		if(BarTypes.barNames==null){
			BarTypes.barNames = new String[barValues.length];
			// now process all values
			final BarTypeText barTypeText = new BarTypeText();
			for(int j = 0; j < barValues.length; j++) {
				barTypeText.setType(barValues[j]);
				BarTypes.barNames[j] = barTypeText.text;
			}
		}
		return BarTypes.barNames;
	}
	
	public static void registerBarType(int[] beats, int ordinal)
	{
		// put hands back the array already stored for the ordinal, so a repeated ordinal is
		// reported through MiscHelper.throwRuntime, after the new array has replaced the old one.
		final Object oldEntry = BarTypes.barTypeMap.put(ordinal,beats);
		if(oldEntry!=null)
			MiscHelper.throwRuntime("BarType already registered");
	}


	
}
