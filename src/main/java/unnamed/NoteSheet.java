package unnamed;

import java.util.List;

/**
 * Immutable holder for one sheet of picking patterns. All fields are public and final, so the
 * object is fixed once it is built.
 */
public final class NoteSheet {

	/**
	 * Set from the constructor's last argument, strinsFlag, not from a parameter named count.
	 */
	public final int count;

	public final int level;

	public final NoteValue duration;

	/**
	 * Raw List. The constructor stores the caller's reference and buildSequences returns this same
	 * reference. Any change to the list is seen by every holder of it.
	 */
	public final List events;

	public final String label;

	/**
	 * No argument is checked. A null duration, events list or label is stored as given.
	 */
	public NoteSheet(int level, NoteValue duration, List events,
			String label, int strinsFlag) {

		// The strinsFlag argument lands in count. Keep this mapping if the parameter order
		// changes.
		this.count = strinsFlag;
		this.level = level;
		this.duration = duration;
		this.events = events;
		this.label = label;
	}

	// Registers every 4/4 picking pattern: each event is (step, finger, length, string offsets).
	private final List buildSequences() {
		// Four-event 4/4 form: one whole note on step 0, then three quarter notes on steps 1 to 3.
		PatternType pattern0 = PatternType.PP44_401;
		int[] offsets0 = { 1 };
		Articulation thumb = Articulation.P;
		NoteValue whole = NoteValue.WholeNote;
		NoteEvent n0 = new NoteEvent(0, thumb, whole, offsets0);
		int[] offsets1 = { -3 };
		Articulation index = Articulation.I;
		NoteValue quarter = NoteValue.QuarterNote;
		NoteEvent n1 = new NoteEvent(1, index, quarter, offsets1);
		int[] offsets2 = { -2 };
		Articulation middle = Articulation.M;
		NoteEvent n2 = new NoteEvent(2, middle, quarter, offsets2);
		int[] offsets3 = { -1 };
		Articulation ring = Articulation.A;
		// The last event is built inline, and a group's events are passed in step order. Keep that
		// order when adding events.
		addGroup(pattern0, 2, n0, n1, n2, new NoteEvent(3, ring, quarter, offsets3));
		// The _r groups repeat the figure in eighths over steps 0 to 7. The thumb takes half notes
		// on steps 0 and 4.
		PatternType pattern1 = PatternType.PP44_401_r;
		int[] offsets4 = { 1 };
		NoteValue half = NoteValue.HalfNote;
		NoteEvent n3 = new NoteEvent(0, thumb, half, offsets4);
		int[] offsets5 = { -3 };
		NoteValue eighth = NoteValue.EighthNote;
		NoteEvent n4 = new NoteEvent(1, index, eighth, offsets5);
		int[] offsets6 = { -2 };
		NoteEvent n5 = new NoteEvent(2, middle, eighth, offsets6);
		int[] offsets7 = { -1 };
		NoteEvent n6 = new NoteEvent(3, ring, eighth, offsets7);
		int[] offsets8 = { 1 };
		NoteEvent n7 = new NoteEvent(4, thumb, half, offsets8);
		int[] offsets9 = { -3 };
		NoteEvent n8 = new NoteEvent(5, index, eighth, offsets9);
		int[] offsets10 = { -2 };
		NoteEvent n9 = new NoteEvent(6, middle, eighth, offsets10);
		int[] offsets11 = { -1 };
		addGroup(pattern1, 2, n3, n4, n5, n6, n7, n8, n9, new NoteEvent(7, ring, eighth, offsets11));
		// The _ab groups match their base figure except the step-4 thumb event, which uses offsets
		// { -4, 2, 1 } instead of { 1 }. These groups pass 6 to addGroup where the plain version
		// passes 2 or 3.
		PatternType pattern2 = PatternType.PP44_401_r_ab;
		int[] offsets12 = { 1 };
		NoteEvent n10 = new NoteEvent(0, thumb, half, offsets12);
		int[] offsets13 = { -3 };
		NoteEvent n11 = new NoteEvent(1, index, eighth, offsets13);
		int[] offsets14 = { -2 };
		NoteEvent n12 = new NoteEvent(2, middle, eighth, offsets14);
		int[] offsets15 = { -1 };
		NoteEvent n13 = new NoteEvent(3, ring, eighth, offsets15);
		// This is the first three-entry offset array. One event can carry several offsets.
		int[] offsets16 = { -4, 2, 1 };
		NoteEvent n14 = new NoteEvent(4, thumb, half, offsets16);
		int[] offsets17 = { -3 };
		NoteEvent n15 = new NoteEvent(5, index, eighth, offsets17);
		int[] offsets18 = { -2 };
		NoteEvent n16 = new NoteEvent(6, middle, eighth, offsets18);
		int[] offsets19 = { -1 };
		addGroup(pattern2, 6, n10, n11, n12, n13, n14, n15, n16, new NoteEvent(7, ring, eighth, offsets19));
		PatternType pattern3 = PatternType.PP44_402;
		int[] offsets20 = { 1 };
		NoteEvent n17 = new NoteEvent(0, thumb, whole, offsets20);
		int[] offsets21 = { -1 };
		NoteEvent n18 = new NoteEvent(1, ring, quarter, offsets21);
		int[] offsets22 = { -2 };
		NoteEvent n19 = new NoteEvent(2, middle, quarter, offsets22);
		int[] offsets23 = { -3 };
		addGroup(pattern3, 2, n17, n18, n19, new NoteEvent(3, index, quarter, offsets23));
		PatternType pattern4 = PatternType.PP44_402_r;
		int[] offsets24 = { 1 };
		NoteEvent n20 = new NoteEvent(0, thumb, half, offsets24);
		int[] offsets25 = { -1 };
		NoteEvent n21 = new NoteEvent(1, ring, eighth, offsets25);
		int[] offsets26 = { -2 };
		NoteEvent n22 = new NoteEvent(2, middle, eighth, offsets26);
		int[] offsets27 = { -3 };
		NoteEvent n23 = new NoteEvent(3, index, eighth, offsets27);
		int[] offsets28 = { 1 };
		NoteEvent n24 = new NoteEvent(4, thumb, half, offsets28);
		int[] offsets29 = { -1 };
		NoteEvent n25 = new NoteEvent(5, ring, eighth, offsets29);
		int[] offsets30 = { -2 };
		NoteEvent n26 = new NoteEvent(6, middle, eighth, offsets30);
		int[] offsets31 = { -3 };
		addGroup(pattern4, 2, n20, n21, n22, n23, n24, n25, n26, new NoteEvent(7, index, eighth, offsets31));
		PatternType pattern5 = PatternType.PP44_402_r_ab;
		int[] offsets32 = { 1 };
		NoteEvent n27 = new NoteEvent(0, thumb, half, offsets32);
		int[] offsets33 = { -1 };
		NoteEvent n28 = new NoteEvent(1, ring, eighth, offsets33);
		int[] offsets34 = { -2 };
		NoteEvent n29 = new NoteEvent(2, middle, eighth, offsets34);
		int[] offsets35 = { -3 };
		NoteEvent n30 = new NoteEvent(3, index, eighth, offsets35);
		int[] offsets36 = { -4, 2, 1 };
		NoteEvent n31 = new NoteEvent(4, thumb, half, offsets36);
		int[] offsets37 = { -1 };
		NoteEvent n32 = new NoteEvent(5, ring, eighth, offsets37);
		int[] offsets38 = { -2 };
		NoteEvent n33 = new NoteEvent(6, middle, eighth, offsets38);
		int[] offsets39 = { -3 };
		addGroup(pattern5, 6, n27, n28, n29, n30, n31, n32, n33, new NoteEvent(7, index, eighth, offsets39));
		PatternType pattern6 = PatternType.PP44_403;
		int[] offsets40 = { 1 };
		NoteEvent n34 = new NoteEvent(0, thumb, half, offsets40);
		int[] offsets41 = { -3 };
		NoteEvent n35 = new NoteEvent(1, index, eighth, offsets41);
		int[] offsets42 = { -2 };
		NoteEvent n36 = new NoteEvent(2, middle, eighth, offsets42);
		int[] offsets43 = { -1 };
		NoteEvent n37 = new NoteEvent(3, ring, eighth, offsets43);
		int[] offsets44 = { 1 };
		NoteEvent n38 = new NoteEvent(4, thumb, half, offsets44);
		int[] offsets45 = { -1 };
		NoteEvent n39 = new NoteEvent(5, ring, eighth, offsets45);
		int[] offsets46 = { -2 };
		NoteEvent n40 = new NoteEvent(6, middle, eighth, offsets46);
		int[] offsets47 = { -3 };
		addGroup(pattern6, 3, n34, n35, n36, n37, n38, n39, n40, new NoteEvent(7, index, eighth, offsets47));
		PatternType pattern7 = PatternType.PP44_403_ab;
		int[] offsets48 = { 1 };
		NoteEvent n41 = new NoteEvent(0, thumb, half, offsets48);
		int[] offsets49 = { -3 };
		NoteEvent n42 = new NoteEvent(1, index, eighth, offsets49);
		int[] offsets50 = { -2 };
		NoteEvent n43 = new NoteEvent(2, middle, eighth, offsets50);
		int[] offsets51 = { -1 };
		NoteEvent n44 = new NoteEvent(3, ring, eighth, offsets51);
		int[] offsets52 = { -4, 2, 1 };
		NoteEvent n45 = new NoteEvent(4, thumb, half, offsets52);
		int[] offsets53 = { -1 };
		NoteEvent n46 = new NoteEvent(5, ring, eighth, offsets53);
		int[] offsets54 = { -2 };
		NoteEvent n47 = new NoteEvent(6, middle, eighth, offsets54);
		int[] offsets55 = { -3 };
		addGroup(pattern7, 6, n41, n42, n43, n44, n45, n46, n47, new NoteEvent(7, index, eighth, offsets55));
		PatternType pattern8 = PatternType.PP44_404;
		int[] offsets56 = { 1 };
		NoteEvent n48 = new NoteEvent(0, thumb, half, offsets56);
		int[] offsets57 = { -1 };
		NoteEvent n49 = new NoteEvent(1, ring, eighth, offsets57);
		int[] offsets58 = { -2 };
		NoteEvent n50 = new NoteEvent(2, middle, eighth, offsets58);
		int[] offsets59 = { -3 };
		NoteEvent n51 = new NoteEvent(3, index, eighth, offsets59);
		int[] offsets60 = { 1 };
		NoteEvent n52 = new NoteEvent(4, thumb, half, offsets60);
		int[] offsets61 = { -3 };
		NoteEvent n53 = new NoteEvent(5, index, eighth, offsets61);
		int[] offsets62 = { -2 };
		NoteEvent n54 = new NoteEvent(6, middle, eighth, offsets62);
		int[] offsets63 = { -1 };
		addGroup(pattern8, 3, n48, n49, n50, n51, n52, n53, n54, new NoteEvent(7, ring, eighth, offsets63));
		PatternType pattern9 = PatternType.PP44_404_ab;
		int[] offsets64 = { 1 };
		NoteEvent n55 = new NoteEvent(0, thumb, half, offsets64);
		int[] offsets65 = { -1 };
		NoteEvent n56 = new NoteEvent(1, ring, eighth, offsets65);
		int[] offsets66 = { -2 };
		NoteEvent n57 = new NoteEvent(2, middle, eighth, offsets66);
		int[] offsets67 = { -3 };
		NoteEvent n58 = new NoteEvent(3, index, eighth, offsets67);
		int[] offsets68 = { -4, 2, 1 };
		NoteEvent n59 = new NoteEvent(4, thumb, half, offsets68);
		int[] offsets69 = { -3 };
		NoteEvent n60 = new NoteEvent(5, index, eighth, offsets69);
		int[] offsets70 = { -2 };
		NoteEvent n61 = new NoteEvent(6, middle, eighth, offsets70);
		int[] offsets71 = { -1 };
		addGroup(pattern9, 6, n55, n56, n57, n58, n59, n60, n61, new NoteEvent(7, ring, eighth, offsets71));
		PatternType pattern10 = PatternType.PP44_405;
		int[] offsets72 = { 1 };
		NoteEvent n62 = new NoteEvent(0, thumb, whole, offsets72);
		int[] offsets73 = { -2 };
		NoteEvent n63 = new NoteEvent(1, middle, quarter, offsets73);
		int[] offsets74 = { -1 };
		NoteEvent n64 = new NoteEvent(2, ring, quarter, offsets74);
		int[] offsets75 = { -2 };
		addGroup(pattern10, 2, n62, n63, n64, new NoteEvent(3, middle, quarter, offsets75));
		PatternType pattern11 = PatternType.PP44_405_r;
		int[] offsets76 = { 1 };
		NoteEvent n65 = new NoteEvent(0, thumb, half, offsets76);
		int[] offsets77 = { -2 };
		NoteEvent n66 = new NoteEvent(1, middle, eighth, offsets77);
		int[] offsets78 = { -1 };
		NoteEvent n67 = new NoteEvent(2, ring, eighth, offsets78);
		int[] offsets79 = { -2 };
		NoteEvent n68 = new NoteEvent(3, middle, eighth, offsets79);
		int[] offsets80 = { 1 };
		NoteEvent n69 = new NoteEvent(4, thumb, half, offsets80);
		int[] offsets81 = { -2 };
		NoteEvent n70 = new NoteEvent(5, middle, eighth, offsets81);
		int[] offsets82 = { -1 };
		NoteEvent n71 = new NoteEvent(6, ring, eighth, offsets82);
		int[] offsets83 = { -2 };
		addGroup(pattern11, 5, n65, n66, n67, n68, n69, n70, n71, new NoteEvent(7, middle, eighth, offsets83));
		PatternType pattern12 = PatternType.PP44_405_r_ab;
		int[] offsets84 = { 1 };
		NoteEvent n72 = new NoteEvent(0, thumb, half, offsets84);
		int[] offsets85 = { -2 };
		NoteEvent n73 = new NoteEvent(1, middle, eighth, offsets85);
		int[] offsets86 = { -1 };
		NoteEvent n74 = new NoteEvent(2, ring, eighth, offsets86);
		int[] offsets87 = { -2 };
		NoteEvent n75 = new NoteEvent(3, middle, eighth, offsets87);
		int[] offsets88 = { -4, 2, 1 };
		NoteEvent n76 = new NoteEvent(4, thumb, half, offsets88);
		int[] offsets89 = { -2 };
		NoteEvent n77 = new NoteEvent(5, middle, eighth, offsets89);
		int[] offsets90 = { -1 };
		NoteEvent n78 = new NoteEvent(6, ring, eighth, offsets90);
		int[] offsets91 = { -2 };
		addGroup(pattern12, 6, n72, n73, n74, n75, n76, n77, n78, new NoteEvent(7, middle, eighth, offsets91));
		PatternType pattern13 = PatternType.PP44_405_v;
		int[] offsets92 = { 1 };
		NoteEvent n79 = new NoteEvent(0, thumb, whole, offsets92);
		int[] offsets93 = { -3 };
		NoteEvent n80 = new NoteEvent(1, index, quarter, offsets93);
		int[] offsets94 = { -2 };
		NoteEvent n81 = new NoteEvent(2, middle, quarter, offsets94);
		int[] offsets95 = { -3 };
		addGroup(pattern13, 5, n79, n80, n81, new NoteEvent(3, index, quarter, offsets95));
		PatternType pattern14 = PatternType.PP44_405_v_r;
		int[] offsets96 = { 1 };
		NoteEvent n83 = new NoteEvent(0, thumb, half, offsets96);
		int[] offsets97 = { -3 };
		NoteEvent n84 = new NoteEvent(1, index, eighth, offsets97);
		int[] offsets98 = { -2 };
		// The n82 name is skipped. Event variable names are not contiguous, and nothing depends on
		// their numbering.
		NoteEvent n85 = new NoteEvent(2, middle, eighth, offsets98);
		int[] offsets99 = { -3 };
		NoteEvent n86 = new NoteEvent(3, index, eighth, offsets99);
		int[] offsets100 = { 1 };
		NoteEvent n87 = new NoteEvent(4, thumb, half, offsets100);
		int[] offsets101 = { -3 };
		NoteEvent n88 = new NoteEvent(5, index, eighth, offsets101);
		int[] offsets102 = { -2 };
		NoteEvent n89 = new NoteEvent(6, middle, eighth, offsets102);
		int[] offsets103 = { -3 };
		addGroup(pattern14, 5, n83, n84, n85, n86, n87, n88, n89, new NoteEvent(7, index, eighth, offsets103));
		PatternType pattern15 = PatternType.PP44_405_v_r_ab;
		int[] offsets104 = { 1 };
		NoteEvent n90 = new NoteEvent(0, thumb, half, offsets104);
		int[] offsets105 = { -3 };
		NoteEvent n91 = new NoteEvent(1, index, eighth, offsets105);
		int[] offsets106 = { -2 };
		NoteEvent n92 = new NoteEvent(2, middle, eighth, offsets106);
		int[] offsets107 = { -3 };
		NoteEvent n93 = new NoteEvent(3, index, eighth, offsets107);
		int[] offsets108 = { -4, 2, 1 };
		NoteEvent n94 = new NoteEvent(4, thumb, half, offsets108);
		int[] offsets109 = { -3 };
		NoteEvent n95 = new NoteEvent(5, index, eighth, offsets109);
		int[] offsets110 = { -2 };
		NoteEvent n96 = new NoteEvent(6, middle, eighth, offsets110);
		int[] offsets111 = { -3 };
		addGroup(pattern15, 6, n90, n91, n92, n93, n94, n95, n96, new NoteEvent(7, index, eighth, offsets111));
		PatternType pattern16 = PatternType.PP44_405_v2;
		int[] offsets112 = { 1 };
		NoteEvent n97 = new NoteEvent(0, thumb, whole, offsets112);
		int[] offsets113 = { -3 };
		NoteEvent n98 = new NoteEvent(1, index, quarter, offsets113);
		int[] offsets114 = { -2 };
		NoteEvent n99 = new NoteEvent(2, middle, quarter, offsets114);
		int[] offsets115 = { -1 };
		// n99 and n100 share step 2. Two events on the same step are allowed and are passed one
		// after the other.
		NoteEvent n100 = new NoteEvent(2, ring, quarter, offsets115);
		int[] offsets116 = { -3 };
		addGroup(pattern16, 5, n97, n98, n99, n100, new NoteEvent(3, index, quarter, offsets116));
		PatternType pattern17 = PatternType.PP44_405_v2_r;
		int[] offsets117 = { 1 };
		NoteEvent n101 = new NoteEvent(0, thumb, half, offsets117);
		int[] offsets118 = { -3 };
		NoteEvent n102 = new NoteEvent(1, index, eighth, offsets118);
		int[] offsets119 = { -2 };
		NoteEvent n103 = new NoteEvent(2, middle, eighth, offsets119);
		int[] offsets120 = { -1 };
		// As in the quarter form, middle and ring share a step, here on both steps 2 and 6. That
		// gives ten events instead of eight.
		NoteEvent n104 = new NoteEvent(2, ring, eighth, offsets120);
		int[] offsets121 = { -3 };
		NoteEvent n105 = new NoteEvent(3, index, eighth, offsets121);
		int[] offsets122 = { 1 };
		NoteEvent n106 = new NoteEvent(4, thumb, half, offsets122);
		int[] offsets123 = { -3 };
		NoteEvent n107 = new NoteEvent(5, index, eighth, offsets123);
		int[] offsets124 = { -2 };
		NoteEvent n108 = new NoteEvent(6, middle, eighth, offsets124);
		int[] offsets125 = { -1 };
		NoteEvent n109 = new NoteEvent(6, ring, eighth, offsets125);
		int[] offsets126 = { -3 };
		addGroup(pattern17, 5, n101, n102, n103, n104, n105, n106, n107, n108, n109,
				new NoteEvent(7, index, eighth, offsets126));
		PatternType pattern18 = PatternType.PP44_405_v2_r_ab;
		int[] offsets127 = { 1 };
		NoteEvent n110 = new NoteEvent(0, thumb, half, offsets127);
		int[] offsets128 = { -3 };
		NoteEvent n111 = new NoteEvent(1, index, eighth, offsets128);
		int[] offsets129 = { -2 };
		NoteEvent n112 = new NoteEvent(2, middle, eighth, offsets129);
		int[] offsets130 = { -1 };
		NoteEvent n113 = new NoteEvent(2, ring, eighth, offsets130);
		int[] offsets131 = { -3 };
		NoteEvent n114 = new NoteEvent(3, index, eighth, offsets131);
		int[] offsets132 = { -4, 2, 1 };
		NoteEvent n115 = new NoteEvent(4, thumb, half, offsets132);
		int[] offsets133 = { -3 };
		NoteEvent n116 = new NoteEvent(5, index, eighth, offsets133);
		int[] offsets134 = { -2 };
		NoteEvent n117 = new NoteEvent(6, middle, eighth, offsets134);
		int[] offsets135 = { -1 };
		NoteEvent n118 = new NoteEvent(6, ring, eighth, offsets135);
		int[] offsets136 = { -3 };
		addGroup(pattern18, 6, n110, n111, n112, n113, n114, n115, n116, n117, n118,
				new NoteEvent(7, index, eighth, offsets136));
		PatternType pattern19 = PatternType.PP44_406;
		int[] offsets137 = { 1 };
		NoteEvent n119 = new NoteEvent(0, thumb, whole, offsets137);
		int[] offsets138 = { -1 };
		NoteEvent n120 = new NoteEvent(1, ring, quarter, offsets138);
		int[] offsets139 = { -2 };
		NoteEvent n121 = new NoteEvent(2, middle, quarter, offsets139);
		int[] offsets140 = { -1 };
		addGroup(pattern19, 2, n119, n120, n121, new NoteEvent(3, ring, quarter, offsets140));
		PatternType pattern20 = PatternType.PP44_406_r;
		int[] offsets141 = { 1 };
		NoteEvent n122 = new NoteEvent(0, thumb, half, offsets141);
		int[] offsets142 = { -1 };
		NoteEvent n123 = new NoteEvent(1, ring, eighth, offsets142);
		int[] offsets143 = { -2 };
		NoteEvent n124 = new NoteEvent(2, middle, eighth, offsets143);
		int[] offsets144 = { -1 };
		NoteEvent n125 = new NoteEvent(3, ring, eighth, offsets144);
		int[] offsets145 = { 1 };
		NoteEvent n126 = new NoteEvent(4, thumb, half, offsets145);
		int[] offsets146 = { -1 };
		NoteEvent n127 = new NoteEvent(5, ring, eighth, offsets146);
		int[] offsets147 = { -2 };
		NoteEvent n128 = new NoteEvent(6, middle, eighth, offsets147);
		int[] offsets148 = { -1 };
		addGroup(pattern20, 5, n122, n123, n124, n125, n126, n127, n128, new NoteEvent(7, ring, eighth, offsets148));
		PatternType pattern21 = PatternType.PP44_406_r_ab;
		int[] offsets149 = { 1 };
		NoteEvent n129 = new NoteEvent(0, thumb, half, offsets149);
		int[] offsets150 = { -1 };
		NoteEvent n130 = new NoteEvent(1, ring, eighth, offsets150);
		int[] offsets151 = { -2 };
		NoteEvent n131 = new NoteEvent(2, middle, eighth, offsets151);
		int[] offsets152 = { -1 };
		NoteEvent n132 = new NoteEvent(3, ring, eighth, offsets152);
		int[] offsets153 = { -4, 2, 1 };
		NoteEvent n133 = new NoteEvent(4, thumb, half, offsets153);
		int[] offsets154 = { -1 };
		NoteEvent n134 = new NoteEvent(5, ring, eighth, offsets154);
		int[] offsets155 = { -2 };
		NoteEvent n135 = new NoteEvent(6, middle, eighth, offsets155);
		int[] offsets156 = { -1 };
		addGroup(pattern21, 6, n129, n130, n131, n132, n133, n134, n135, new NoteEvent(7, ring, eighth, offsets156));
		PatternType pattern22 = PatternType.PP44_406_v;
		int[] offsets157 = { 1 };
		NoteEvent n136 = new NoteEvent(0, thumb, whole, offsets157);
		int[] offsets158 = { -2 };
		NoteEvent n137 = new NoteEvent(1, middle, quarter, offsets158);
		int[] offsets159 = { -3 };
		NoteEvent n138 = new NoteEvent(2, index, quarter, offsets159);
		int[] offsets160 = { -2 };
		addGroup(pattern22, 5, n136, n137, n138, new NoteEvent(3, middle, quarter, offsets160));
		PatternType pattern23 = PatternType.PP44_406_v_r;
		int[] offsets161 = { 1 };
		NoteEvent n139 = new NoteEvent(0, thumb, half, offsets161);
		int[] offsets162 = { -2 };
		NoteEvent n140 = new NoteEvent(1, middle, eighth, offsets162);
		int[] offsets163 = { -3 };
		NoteEvent n141 = new NoteEvent(2, index, eighth, offsets163);
		int[] offsets164 = { -2 };
		NoteEvent n142 = new NoteEvent(3, middle, eighth, offsets164);
		int[] offsets165 = { 1 };
		NoteEvent n143 = new NoteEvent(4, thumb, half, offsets165);
		int[] offsets166 = { -2 };
		NoteEvent n144 = new NoteEvent(5, middle, eighth, offsets166);
		int[] offsets167 = { -3 };
		NoteEvent n145 = new NoteEvent(6, index, eighth, offsets167);
		int[] offsets168 = { -2 };
		addGroup(pattern23, 5, n139, n140, n141, n142, n143, n144, n145, new NoteEvent(7, middle, eighth, offsets168));
		PatternType pattern24 = PatternType.PP44_406_v_r_ab;
		int[] offsets169 = { 1 };
		NoteEvent n146 = new NoteEvent(0, thumb, half, offsets169);
		int[] offsets170 = { -2 };
		NoteEvent n147 = new NoteEvent(1, middle, eighth, offsets170);
		int[] offsets171 = { -3 };
		NoteEvent n148 = new NoteEvent(2, index, eighth, offsets171);
		int[] offsets172 = { -2 };
		NoteEvent n149 = new NoteEvent(3, middle, eighth, offsets172);
		int[] offsets173 = { -4, 2, 1 };
		NoteEvent n150 = new NoteEvent(4, thumb, half, offsets173);
		int[] offsets174 = { -2 };
		NoteEvent n151 = new NoteEvent(5, middle, eighth, offsets174);
		int[] offsets175 = { -3 };
		NoteEvent n152 = new NoteEvent(6, index, eighth, offsets175);
		int[] offsets176 = { -2 };
		addGroup(pattern24, 6, n146, n147, n148, n149, n150, n151, n152, new NoteEvent(7, middle, eighth, offsets176));
		PatternType pattern25 = PatternType.PP44_407;
		int[] offsets177 = { 1 };
		NoteEvent n153 = new NoteEvent(0, thumb, half, offsets177);
		int[] offsets178 = { -1 };
		NoteEvent n154 = new NoteEvent(1, ring, eighth, offsets178);
		int[] offsets179 = { -2 };
		NoteEvent n155 = new NoteEvent(2, middle, eighth, offsets179);
		int[] offsets180 = { -1 };
		NoteEvent n156 = new NoteEvent(3, ring, eighth, offsets180);
		int[] offsets181 = { 1 };
		NoteEvent n157 = new NoteEvent(4, thumb, half, offsets181);
		int[] offsets182 = { -2 };
		NoteEvent n158 = new NoteEvent(5, middle, eighth, offsets182);
		int[] offsets183 = { -1 };
		NoteEvent n159 = new NoteEvent(6, ring, eighth, offsets183);
		int[] offsets184 = { -2 };
		addGroup(pattern25, 2, n153, n154, n155, n156, n157, n158, n159, new NoteEvent(7, middle, eighth, offsets184));
		PatternType pattern26 = PatternType.PP44_407_ab;
		int[] offsets185 = { 1 };
		NoteEvent n160 = new NoteEvent(0, thumb, half, offsets185);
		int[] offsets186 = { -1 };
		NoteEvent n161 = new NoteEvent(1, ring, eighth, offsets186);
		int[] offsets187 = { -2 };
		NoteEvent n162 = new NoteEvent(2, middle, eighth, offsets187);
		int[] offsets188 = { -1 };
		NoteEvent n163 = new NoteEvent(3, ring, eighth, offsets188);
		int[] offsets189 = { -4, 2, 1 };
		NoteEvent n164 = new NoteEvent(4, thumb, half, offsets189);
		int[] offsets190 = { -2 };
		NoteEvent n165 = new NoteEvent(5, middle, eighth, offsets190);
		int[] offsets191 = { -1 };
		NoteEvent n166 = new NoteEvent(6, ring, eighth, offsets191);
		int[] offsets192 = { -2 };
		addGroup(pattern26, 6, n160, n161, n162, n163, n164, n165, n166, new NoteEvent(7, middle, eighth, offsets192));
		PatternType pattern27 = PatternType.PP44_407_v;
		int[] offsets193 = { 1 };
		NoteEvent n167 = new NoteEvent(0, thumb, half, offsets193);
		int[] offsets194 = { -2 };
		NoteEvent n168 = new NoteEvent(1, middle, eighth, offsets194);
		int[] offsets195 = { -3 };
		NoteEvent n169 = new NoteEvent(2, index, eighth, offsets195);
		int[] offsets196 = { -2 };
		NoteEvent n170 = new NoteEvent(3, middle, eighth, offsets196);
		int[] offsets197 = { 1 };
		NoteEvent n171 = new NoteEvent(4, thumb, half, offsets197);
		int[] offsets198 = { -3 };
		NoteEvent n172 = new NoteEvent(5, index, eighth, offsets198);
		int[] offsets199 = { -2 };
		NoteEvent n173 = new NoteEvent(6, middle, eighth, offsets199);
		int[] offsets200 = { -3 };
		addGroup(pattern27, 5, n167, n168, n169, n170, n171, n172, n173, new NoteEvent(7, index, eighth, offsets200));
		PatternType pattern28 = PatternType.PP44_407_v_ab;
		int[] offsets201 = { 1 };
		NoteEvent n174 = new NoteEvent(0, thumb, half, offsets201);
		int[] offsets202 = { -2 };
		NoteEvent n175 = new NoteEvent(1, middle, eighth, offsets202);
		int[] offsets203 = { -3 };
		NoteEvent n176 = new NoteEvent(2, index, eighth, offsets203);
		int[] offsets204 = { -2 };
		NoteEvent n177 = new NoteEvent(3, middle, eighth, offsets204);
		int[] offsets205 = { -4, 2, 1 };
		NoteEvent n178 = new NoteEvent(4, thumb, half, offsets205);
		int[] offsets206 = { -3 };
		NoteEvent n179 = new NoteEvent(5, index, eighth, offsets206);
		int[] offsets207 = { -2 };
		NoteEvent n180 = new NoteEvent(6, middle, eighth, offsets207);
		int[] offsets208 = { -3 };
		addGroup(pattern28, 6, n174, n175, n176, n177, n178, n179, n180, new NoteEvent(7, index, eighth, offsets208));
		PatternType pattern29 = PatternType.PP44_407_v2;
		int[] offsets209 = { 1 };
		NoteEvent n181 = new NoteEvent(0, thumb, half, offsets209);
		int[] offsets210 = { -2 };
		NoteEvent n182 = new NoteEvent(1, middle, eighth, offsets210);
		int[] offsets211 = { -3 };
		NoteEvent n183 = new NoteEvent(2, index, eighth, offsets211);
		int[] offsets212 = { -2 };
		NoteEvent n184 = new NoteEvent(3, middle, eighth, offsets212);
		int[] offsets213 = { -4, 2, 1 };
		NoteEvent n185 = new NoteEvent(4, thumb, half, offsets213);
		int[] offsets214 = { -2 };
		NoteEvent n186 = new NoteEvent(5, middle, eighth, offsets214);
		int[] offsets215 = { -1 };
		NoteEvent n187 = new NoteEvent(6, ring, eighth, offsets215);
		int[] offsets216 = { -2 };
		addGroup(pattern29, 5, n181, n182, n183, n184, n185, n186, n187, new NoteEvent(7, middle, eighth, offsets216));
		PatternType pattern30 = PatternType.PP44_407_v3;
		// In the _v3 and _v5 groups the alternate thumb offsets move to step 0, and step 4 goes
		// back to { 1 }.
		int[] offsets217 = { -4, 2, 1 };
		NoteEvent n188 = new NoteEvent(0, thumb, half, offsets217);
		int[] offsets218 = { -2 };
		NoteEvent n189 = new NoteEvent(1, middle, eighth, offsets218);
		int[] offsets219 = { -3 };
		NoteEvent n190 = new NoteEvent(2, index, eighth, offsets219);
		int[] offsets220 = { -2 };
		NoteEvent n191 = new NoteEvent(3, middle, eighth, offsets220);
		int[] offsets221 = { 1 };
		NoteEvent n192 = new NoteEvent(4, thumb, half, offsets221);
		int[] offsets222 = { -2 };
		NoteEvent n193 = new NoteEvent(5, middle, eighth, offsets222);
		int[] offsets223 = { -1 };
		NoteEvent n194 = new NoteEvent(6, ring, eighth, offsets223);
		int[] offsets224 = { -2 };
		addGroup(pattern30, 5, n188, n189, n190, n191, n192, n193, n194, new NoteEvent(7, middle, eighth, offsets224));
		PatternType pattern31 = PatternType.PP44_407_v4;
		int[] offsets225 = { 1 };
		NoteEvent n195 = new NoteEvent(0, thumb, half, offsets225);
		int[] offsets226 = { -1 };
		NoteEvent n196 = new NoteEvent(1, ring, eighth, offsets226);
		int[] offsets227 = { -2 };
		NoteEvent n197 = new NoteEvent(2, middle, eighth, offsets227);
		int[] offsets228 = { -1 };
		NoteEvent n198 = new NoteEvent(3, ring, eighth, offsets228);
		int[] offsets229 = { -4, 2, 1 };
		NoteEvent n199 = new NoteEvent(4, thumb, half, offsets229);
		int[] offsets230 = { -3 };
		NoteEvent n200 = new NoteEvent(5, index, eighth, offsets230);
		int[] offsets231 = { -2 };
		NoteEvent n201 = new NoteEvent(6, middle, eighth, offsets231);
		int[] offsets232 = { -3 };
		addGroup(pattern31, 5, n195, n196, n197, n198, n199, n200, n201, new NoteEvent(7, index, eighth, offsets232));
		PatternType pattern32 = PatternType.PP44_407_v5;
		int[] offsets233 = { -4, 2, 1 };
		NoteEvent n202 = new NoteEvent(0, thumb, half, offsets233);
		int[] offsets234 = { -1 };
		NoteEvent n203 = new NoteEvent(1, ring, eighth, offsets234);
		int[] offsets235 = { -2 };
		NoteEvent n204 = new NoteEvent(2, middle, eighth, offsets235);
		int[] offsets236 = { -1 };
		NoteEvent n205 = new NoteEvent(3, ring, eighth, offsets236);
		int[] offsets237 = { 1 };
		NoteEvent n206 = new NoteEvent(4, thumb, half, offsets237);
		int[] offsets238 = { -3 };
		NoteEvent n207 = new NoteEvent(5, index, eighth, offsets238);
		int[] offsets239 = { -2 };
		NoteEvent n208 = new NoteEvent(6, middle, eighth, offsets239);
		int[] offsets240 = { -3 };
		addGroup(pattern32, 5, n202, n203, n204, n205, n206, n207, n208, new NoteEvent(7, index, eighth, offsets240));
		PatternType pattern33 = PatternType.PP44_408;
		int[] offsets241 = { 1 };
		NoteEvent n209 = new NoteEvent(0, thumb, half, offsets241);
		int[] offsets242 = { -2 };
		NoteEvent n210 = new NoteEvent(1, middle, eighth, offsets242);
		int[] offsets243 = { -1 };
		NoteEvent n211 = new NoteEvent(2, ring, eighth, offsets243);
		int[] offsets244 = { -2 };
		NoteEvent n212 = new NoteEvent(3, middle, eighth, offsets244);
		int[] offsets245 = { 1 };
		NoteEvent n213 = new NoteEvent(4, thumb, half, offsets245);
		int[] offsets246 = { -1 };
		NoteEvent n214 = new NoteEvent(5, ring, eighth, offsets246);
		int[] offsets247 = { -2 };
		NoteEvent n215 = new NoteEvent(6, middle, eighth, offsets247);
		int[] offsets248 = { -1 };
		addGroup(pattern33, 2, n209, n210, n211, n212, n213, n214, n215, new NoteEvent(7, ring, eighth, offsets248));
		PatternType pattern34 = PatternType.PP44_408_ab;
		int[] offsets249 = { 1 };
		NoteEvent n216 = new NoteEvent(0, thumb, half, offsets249);
		int[] offsets250 = { -2 };
		NoteEvent n217 = new NoteEvent(1, middle, eighth, offsets250);
		int[] offsets251 = { -1 };
		NoteEvent n218 = new NoteEvent(2, ring, eighth, offsets251);
		int[] offsets252 = { -2 };
		NoteEvent n219 = new NoteEvent(3, middle, eighth, offsets252);
		int[] offsets253 = { -4, 2, 1 };
		NoteEvent n220 = new NoteEvent(4, thumb, half, offsets253);
		int[] offsets254 = { -1 };
		NoteEvent n221 = new NoteEvent(5, ring, eighth, offsets254);
		int[] offsets255 = { -2 };
		NoteEvent n222 = new NoteEvent(6, middle, eighth, offsets255);
		int[] offsets256 = { -1 };
		addGroup(pattern34, 6, n216, n217, n218, n219, n220, n221, n222, new NoteEvent(7, ring, eighth, offsets256));
		PatternType pattern35 = PatternType.PP44_408_v;
		int[] offsets257 = { 1 };
		NoteEvent n223 = new NoteEvent(0, thumb, half, offsets257);
		int[] offsets258 = { -3 };
		NoteEvent n224 = new NoteEvent(1, index, eighth, offsets258);
		int[] offsets259 = { -2 };
		NoteEvent n225 = new NoteEvent(2, middle, eighth, offsets259);
		int[] offsets260 = { -3 };
		NoteEvent n226 = new NoteEvent(3, index, eighth, offsets260);
		int[] offsets261 = { 1 };
		NoteEvent n227 = new NoteEvent(4, thumb, half, offsets261);
		int[] offsets262 = { -2 };
		NoteEvent n228 = new NoteEvent(5, middle, eighth, offsets262);
		int[] offsets263 = { -3 };
		NoteEvent n229 = new NoteEvent(6, index, eighth, offsets263);
		int[] offsets264 = { -2 };
		addGroup(pattern35, 5, n223, n224, n225, n226, n227, n228, n229, new NoteEvent(7, middle, eighth, offsets264));
		PatternType pattern36 = PatternType.PP44_408_v_ab;
		int[] offsets265 = { 1 };
		NoteEvent n230 = new NoteEvent(0, thumb, half, offsets265);
		int[] offsets266 = { -3 };
		NoteEvent n231 = new NoteEvent(1, index, eighth, offsets266);
		int[] offsets267 = { -2 };
		NoteEvent n232 = new NoteEvent(2, middle, eighth, offsets267);
		int[] offsets268 = { -3 };
		NoteEvent n233 = new NoteEvent(3, index, eighth, offsets268);
		int[] offsets269 = { -4, 2, 1 };
		NoteEvent n234 = new NoteEvent(4, thumb, half, offsets269);
		int[] offsets270 = { -2 };
		NoteEvent n235 = new NoteEvent(5, middle, eighth, offsets270);
		int[] offsets271 = { -3 };
		NoteEvent n236 = new NoteEvent(6, index, eighth, offsets271);
		int[] offsets272 = { -2 };
		addGroup(pattern36, 6, n230, n231, n232, n233, n234, n235, n236, new NoteEvent(7, middle, eighth, offsets272));
		PatternType pattern37 = PatternType.PP44_408_v2;
		int[] offsets273 = { 1 };
		NoteEvent n237 = new NoteEvent(0, thumb, half, offsets273);
		int[] offsets274 = { -3 };
		NoteEvent n238 = new NoteEvent(1, index, eighth, offsets274);
		int[] offsets275 = { -2 };
		NoteEvent n239 = new NoteEvent(2, middle, eighth, offsets275);
		int[] offsets276 = { -3 };
		NoteEvent n240 = new NoteEvent(3, index, eighth, offsets276);
		int[] offsets277 = { -4, 2, 1 };
		NoteEvent n241 = new NoteEvent(4, thumb, half, offsets277);
		int[] offsets278 = { -1 };
		NoteEvent n242 = new NoteEvent(5, ring, eighth, offsets278);
		int[] offsets279 = { -2 };
		NoteEvent n243 = new NoteEvent(6, middle, eighth, offsets279);
		int[] offsets280 = { -1 };
		addGroup(pattern37, 5, n237, n238, n239, n240, n241, n242, n243, new NoteEvent(7, ring, eighth, offsets280));
		PatternType pattern38 = PatternType.PP44_408_v3;
		int[] offsets281 = { -4, 2, 1 };
		NoteEvent n244 = new NoteEvent(0, thumb, half, offsets281);
		int[] offsets282 = { -3 };
		NoteEvent n245 = new NoteEvent(1, index, eighth, offsets282);
		int[] offsets283 = { -2 };
		NoteEvent n246 = new NoteEvent(2, middle, eighth, offsets283);
		int[] offsets284 = { -3 };
		NoteEvent n247 = new NoteEvent(3, index, eighth, offsets284);
		int[] offsets285 = { 1 };
		NoteEvent n248 = new NoteEvent(4, thumb, half, offsets285);
		int[] offsets286 = { -1 };
		NoteEvent n249 = new NoteEvent(5, ring, eighth, offsets286);
		int[] offsets287 = { -2 };
		NoteEvent n250 = new NoteEvent(6, middle, eighth, offsets287);
		int[] offsets288 = { -1 };
		addGroup(pattern38, 5, n244, n245, n246, n247, n248, n249, n250, new NoteEvent(7, ring, eighth, offsets288));
		PatternType pattern39 = PatternType.PP44_408_v4;
		int[] offsets289 = { 1 };
		NoteEvent n251 = new NoteEvent(0, thumb, half, offsets289);
		int[] offsets290 = { -2 };
		NoteEvent n252 = new NoteEvent(1, middle, eighth, offsets290);
		int[] offsets291 = { -1 };
		NoteEvent n253 = new NoteEvent(2, ring, eighth, offsets291);
		int[] offsets292 = { -2 };
		NoteEvent n254 = new NoteEvent(3, middle, eighth, offsets292);
		int[] offsets293 = { -4, 2, 1 };
		NoteEvent n255 = new NoteEvent(4, thumb, half, offsets293);
		int[] offsets294 = { -2 };
		NoteEvent n256 = new NoteEvent(5, middle, eighth, offsets294);
		int[] offsets295 = { -3 };
		NoteEvent n257 = new NoteEvent(6, index, eighth, offsets295);
		int[] offsets296 = { -2 };
		addGroup(pattern39, 5, n251, n252, n253, n254, n255, n256, n257, new NoteEvent(7, middle, eighth, offsets296));
		PatternType pattern40 = PatternType.PP44_408_v5;
		int[] offsets297 = { -4, 2, 1 };
		NoteEvent n258 = new NoteEvent(0, thumb, half, offsets297);
		int[] offsets298 = { -2 };
		NoteEvent n259 = new NoteEvent(1, middle, eighth, offsets298);
		int[] offsets299 = { -1 };
		NoteEvent n260 = new NoteEvent(2, ring, eighth, offsets299);
		int[] offsets300 = { -2 };
		NoteEvent n261 = new NoteEvent(3, middle, eighth, offsets300);
		int[] offsets301 = { 1 };
		NoteEvent n262 = new NoteEvent(4, thumb, half, offsets301);
		int[] offsets302 = { -2 };
		NoteEvent n263 = new NoteEvent(5, middle, eighth, offsets302);
		int[] offsets303 = { -3 };
		NoteEvent n264 = new NoteEvent(6, index, eighth, offsets303);
		int[] offsets304 = { -2 };
		addGroup(pattern40, 5, n258, n259, n260, n261, n262, n263, n264, new NoteEvent(7, middle, eighth, offsets304));
		PatternType pattern41 = PatternType.PP44_409;
		int[] offsets305 = { 1 };
		NoteEvent n265 = new NoteEvent(0, thumb, whole, offsets305);
		int[] offsets306 = { -3 };
		NoteEvent n266 = new NoteEvent(1, index, eighth, offsets306);
		int[] offsets307 = { -2 };
		NoteEvent n267 = new NoteEvent(2, middle, eighth, offsets307);
		int[] offsets308 = { -1 };
		NoteEvent n268 = new NoteEvent(3, ring, eighth, offsets308);
		int[] offsets309 = { -2 };
		NoteEvent n269 = new NoteEvent(4, middle, eighth, offsets309);
		int[] offsets310 = { -3 };
		NoteEvent n270 = new NoteEvent(5, index, eighth, offsets310);
		int[] offsets311 = { -4, 2, 1 };
		NoteEvent n271 = new NoteEvent(6, thumb, eighth, offsets311);
		int[] offsets312 = { -3 };
		addGroup(pattern41, 3, n265, n266, n267, n268, n269, n270, n271, new NoteEvent(7, index, eighth, offsets312));
		PatternType pattern42 = PatternType.PP44_410;
		int[] offsets313 = { 1 };
		NoteEvent n272 = new NoteEvent(0, thumb, whole, offsets313);
		int[] offsets314 = { -3 };
		NoteEvent n273 = new NoteEvent(1, index, eighth, offsets314);
		int[] offsets315 = { -2 };
		NoteEvent n274 = new NoteEvent(2, middle, eighth, offsets315);
		int[] offsets316 = { -1 };
		NoteEvent n275 = new NoteEvent(3, ring, eighth, offsets316);
		int[] offsets317 = { -2 };
		NoteEvent n276 = new NoteEvent(4, middle, eighth, offsets317);
		int[] offsets318 = { -3 };
		NoteEvent n277 = new NoteEvent(5, index, eighth, offsets318);
		int[] offsets319 = { -2 };
		NoteEvent n278 = new NoteEvent(6, middle, eighth, offsets319);
		int[] offsets320 = { -1 };
		addGroup(pattern42, 3, n272, n273, n274, n275, n276, n277, n278, new NoteEvent(7, ring, eighth, offsets320));
		PatternType pattern43 = PatternType.PP44_410_v;
		int[] offsets321 = { 1 };
		NoteEvent n279 = new NoteEvent(0, thumb, whole, offsets321);
		int[] offsets322 = { -4 };
		NoteEvent n280 = new NoteEvent(1, index, eighth, offsets322);
		int[] offsets323 = { -3 };
		NoteEvent n281 = new NoteEvent(2, middle, eighth, offsets323);
		int[] offsets324 = { -2 };
		NoteEvent n282 = new NoteEvent(3, ring, eighth, offsets324);
		int[] offsets325 = { -3 };
		NoteEvent n283 = new NoteEvent(4, middle, eighth, offsets325);
		int[] offsets326 = { -4 };
		NoteEvent n284 = new NoteEvent(5, index, eighth, offsets326);
		int[] offsets327 = { -3 };
		NoteEvent n285 = new NoteEvent(6, middle, eighth, offsets327);
		int[] offsets328 = { -2 };
		addGroup(pattern43, 5, n279, n280, n281, n282, n283, n284, n285, new NoteEvent(7, ring, eighth, offsets328));
		PatternType pattern44 = PatternType.PP44_410_v2;
		int[] offsets329 = { 1 };
		NoteEvent n286 = new NoteEvent(0, thumb, half, offsets329);
		int[] offsets330 = { -3 };
		NoteEvent n287 = new NoteEvent(1, index, eighth, offsets330);
		int[] offsets331 = { -2 };
		NoteEvent n288 = new NoteEvent(2, middle, eighth, offsets331);
		int[] offsets332 = { -1 };
		NoteEvent n289 = new NoteEvent(3, ring, eighth, offsets332);
		int[] offsets333 = { -4, 2, 1 };
		NoteEvent n290 = new NoteEvent(4, thumb, half, offsets333);
		int[] offsets334 = { -2 };
		// A step-4 middle event sits alongside the step-4 thumb half note, so this group has nine
		// events.
		NoteEvent n291 = new NoteEvent(4, middle, eighth, offsets334);
		int[] offsets335 = { -3 };
		NoteEvent n292 = new NoteEvent(5, index, eighth, offsets335);
		int[] offsets336 = { -2 };
		NoteEvent n293 = new NoteEvent(6, middle, eighth, offsets336);
		int[] offsets337 = { -1 };
		addGroup(pattern44, 5, n286, n287, n288, n289, n290, n291, n292, n293,
				new NoteEvent(7, ring, eighth, offsets337));
		PatternType pattern45 = PatternType.PP44_411;
		int[] offsets338 = { 1 };
		NoteEvent n294 = new NoteEvent(0, thumb, whole, offsets338);
		int[] offsets339 = { -1 };
		NoteEvent n295 = new NoteEvent(1, ring, eighth, offsets339);
		int[] offsets340 = { -2 };
		NoteEvent n296 = new NoteEvent(2, middle, eighth, offsets340);
		int[] offsets341 = { -3 };
		NoteEvent n297 = new NoteEvent(3, index, eighth, offsets341);
		int[] offsets342 = { -2 };
		NoteEvent n298 = new NoteEvent(4, middle, eighth, offsets342);
		int[] offsets343 = { -1 };
		NoteEvent n299 = new NoteEvent(5, ring, eighth, offsets343);
		int[] offsets344 = { -2 };
		NoteEvent n300 = new NoteEvent(6, middle, eighth, offsets344);
		int[] offsets345 = { -3 };
		addGroup(pattern45, 3, n294, n295, n296, n297, n298, n299, n300, new NoteEvent(7, index, eighth, offsets345));
		PatternType pattern46 = PatternType.PP44_411_ab;
		int[] offsets346 = { 1 };
		NoteEvent n301 = new NoteEvent(0, thumb, half, offsets346);
		int[] offsets347 = { -1 };
		NoteEvent n302 = new NoteEvent(1, ring, eighth, offsets347);
		int[] offsets348 = { -2 };
		NoteEvent n303 = new NoteEvent(2, middle, eighth, offsets348);
		int[] offsets349 = { -3 };
		NoteEvent n304 = new NoteEvent(3, index, eighth, offsets349);
		int[] offsets350 = { -4, 2, 1 };
		NoteEvent n305 = new NoteEvent(4, thumb, half, offsets350);
		int[] offsets351 = { -2 };
		NoteEvent n306 = new NoteEvent(4, middle, eighth, offsets351);
		int[] offsets352 = { -1 };
		NoteEvent n307 = new NoteEvent(5, ring, eighth, offsets352);
		int[] offsets353 = { -2 };
		NoteEvent n308 = new NoteEvent(6, middle, eighth, offsets353);
		int[] offsets354 = { -3 };
		addGroup(pattern46, 6, n301, n302, n303, n304, n305, n306, n307, n308,
				new NoteEvent(7, index, eighth, offsets354));
		PatternType pattern47 = PatternType.PP44_411_v;
		int[] offsets355 = { 1 };
		NoteEvent n309 = new NoteEvent(0, thumb, whole, offsets355);
		int[] offsets356 = { -2 };
		NoteEvent n310 = new NoteEvent(1, ring, eighth, offsets356);
		int[] offsets357 = { -3 };
		NoteEvent n311 = new NoteEvent(2, middle, eighth, offsets357);
		int[] offsets358 = { -4 };
		NoteEvent n312 = new NoteEvent(3, index, eighth, offsets358);
		int[] offsets359 = { -3 };
		NoteEvent n313 = new NoteEvent(4, middle, eighth, offsets359);
		int[] offsets360 = { -2 };
		NoteEvent n314 = new NoteEvent(5, ring, eighth, offsets360);
		int[] offsets361 = { -3 };
		NoteEvent n315 = new NoteEvent(6, middle, eighth, offsets361);
		int[] offsets362 = { -4 };
		addGroup(pattern47, 5, n309, n310, n311, n312, n313, n314, n315, new NoteEvent(7, index, eighth, offsets362));
		PatternType pattern48 = PatternType.PP44_412;
		int[] offsets363 = { 1 };
		NoteEvent n316 = new NoteEvent(0, thumb, whole, offsets363);
		int[] offsets364 = { -4, 2, 1 };
		NoteEvent n317 = new NoteEvent(1, thumb, eighth, offsets364);
		int[] offsets365 = { -3 };
		NoteEvent n318 = new NoteEvent(2, index, eighth, offsets365);
		int[] offsets366 = { -2 };
		NoteEvent n319 = new NoteEvent(3, middle, eighth, offsets366);
		int[] offsets367 = { -1 };
		NoteEvent n320 = new NoteEvent(4, ring, eighth, offsets367);
		int[] offsets368 = { -2 };
		NoteEvent n321 = new NoteEvent(5, middle, eighth, offsets368);
		int[] offsets369 = { -3 };
		NoteEvent n322 = new NoteEvent(6, index, eighth, offsets369);
		int[] offsets370 = { -4, 2, 1 };
		addGroup(pattern48, 3, n316, n317, n318, n319, n320, n321, n322, new NoteEvent(7, thumb, eighth, offsets370));
		PatternType pattern49 = PatternType.PP44_413;
		int[] offsets371 = { 1 };
		NoteEvent n323 = new NoteEvent(0, thumb, whole, offsets371);
		int[] offsets372 = { -4, 2, 1 };
		NoteEvent n324 = new NoteEvent(1, thumb, eighth, offsets372);
		int[] offsets373 = { -3 };
		NoteEvent n325 = new NoteEvent(2, index, eighth, offsets373);
		int[] offsets374 = { -2 };
		NoteEvent n326 = new NoteEvent(3, middle, eighth, offsets374);
		int[] offsets375 = { -1 };
		NoteEvent n327 = new NoteEvent(4, ring, eighth, offsets375);
		int[] offsets376 = { -2 };
		NoteEvent n328 = new NoteEvent(5, middle, eighth, offsets376);
		int[] offsets377 = { -4, 2, 1 };
		NoteEvent n329 = new NoteEvent(6, thumb, eighth, offsets377);
		int[] offsets378 = { -3 };
		addGroup(pattern49, 3, n323, n324, n325, n326, n327, n328, n329, new NoteEvent(7, index, eighth, offsets378));
		PatternType pattern50 = PatternType.PP44_413_v;
		int[] offsets379 = { 1 };
		NoteEvent n330 = new NoteEvent(0, thumb, whole, offsets379);
		int[] offsets380 = { -4, 2, 1 };
		NoteEvent n331 = new NoteEvent(1, thumb, eighth, offsets380);
		int[] offsets381 = { -3 };
		NoteEvent n332 = new NoteEvent(2, index, eighth, offsets381);
		int[] offsets382 = { -2 };
		NoteEvent n333 = new NoteEvent(3, middle, eighth, offsets382);
		int[] offsets383 = { -1 };
		NoteEvent n334 = new NoteEvent(4, ring, eighth, offsets383);
		int[] offsets384 = { -2 };
		NoteEvent n335 = new NoteEvent(5, middle, eighth, offsets384);
		int[] offsets385 = { -3 };
		NoteEvent n336 = new NoteEvent(6, index, eighth, offsets385);
		int[] offsets386 = { -2 };
		addGroup(pattern50, 5, n330, n331, n332, n333, n334, n335, n336, new NoteEvent(7, middle, eighth, offsets386));
		PatternType pattern51 = PatternType.PP44_414;
		int[] offsets387 = { 1 };
		NoteEvent n337 = new NoteEvent(0, thumb, whole, offsets387);
		// An empty offset array goes with a null finger. Every null-finger event in this method is
		// paired with {}, so code reading these events must accept a null finger.
		int[] offsets388 = {};
		// Null finger on step 1. The whole note from step 0 is still held.
		NoteEvent n338 = new NoteEvent(1, null, eighth, offsets388);
		int[] offsets389 = { -4, 2, 1 };
		NoteEvent n339 = new NoteEvent(2, thumb, eighth, offsets389);
		int[] offsets390 = { -3 };
		NoteEvent n340 = new NoteEvent(3, index, eighth, offsets390);
		int[] offsets391 = { -2 };
		NoteEvent n341 = new NoteEvent(4, middle, eighth, offsets391);
		int[] offsets392 = { -1 };
		NoteEvent n342 = new NoteEvent(5, ring, eighth, offsets392);
		int[] offsets393 = { -2 };
		NoteEvent n343 = new NoteEvent(6, middle, eighth, offsets393);
		int[] offsets394 = { -3 };
		addGroup(pattern51, 3, n337, n338, n339, n340, n341, n342, n343, new NoteEvent(7, index, eighth, offsets394));
		PatternType pattern52 = PatternType.PP44_414_v;
		int[] offsets395 = { 1 };
		NoteEvent n344 = new NoteEvent(0, thumb, whole, offsets395);
		int[] offsets396 = { -4, 2, 1 };
		NoteEvent n345 = new NoteEvent(1, thumb, eighth, offsets396);
		int[] offsets397 = { -3 };
		NoteEvent n346 = new NoteEvent(2, index, eighth, offsets397);
		int[] offsets398 = { -2 };
		NoteEvent n347 = new NoteEvent(3, middle, eighth, offsets398);
		int[] offsets399 = {};
		NoteEvent n348 = new NoteEvent(4, null, eighth, offsets399);
		int[] offsets400 = { -1 };
		NoteEvent n349 = new NoteEvent(5, ring, eighth, offsets400);
		int[] offsets401 = { -2 };
		NoteEvent n350 = new NoteEvent(6, middle, eighth, offsets401);
		int[] offsets402 = { -3 };
		addGroup(pattern52, 5, n344, n345, n346, n347, n348, n349, n350, new NoteEvent(7, index, eighth, offsets402));
		PatternType pattern53 = PatternType.PP44_415;
		int[] offsets403 = { 1 };
		NoteEvent n351 = new NoteEvent(0, thumb, whole, offsets403);
		int[] offsets404 = {};
		NoteEvent n352 = new NoteEvent(1, null, eighth, offsets404);
		int[] offsets405 = { -1 };
		NoteEvent n353 = new NoteEvent(2, ring, eighth, offsets405);
		int[] offsets406 = { -2 };
		NoteEvent n354 = new NoteEvent(3, middle, eighth, offsets406);
		int[] offsets407 = { -3 };
		NoteEvent n355 = new NoteEvent(4, index, eighth, offsets407);
		int[] offsets408 = { -4, 2, 1 };
		NoteEvent n356 = new NoteEvent(5, thumb, eighth, offsets408);
		int[] offsets409 = { -3 };
		NoteEvent n357 = new NoteEvent(6, index, eighth, offsets409);
		int[] offsets410 = { -2 };
		addGroup(pattern53, 3, n351, n352, n353, n354, n355, n356, n357, new NoteEvent(7, middle, eighth, offsets410));
		PatternType pattern54 = PatternType.PP44_415_v;
		int[] offsets411 = { 1 };
		NoteEvent n358 = new NoteEvent(0, thumb, whole, offsets411);
		int[] offsets412 = { -1 };
		NoteEvent n359 = new NoteEvent(1, ring, eighth, offsets412);
		int[] offsets413 = { -2 };
		NoteEvent n360 = new NoteEvent(2, middle, eighth, offsets413);
		int[] offsets414 = { -3 };
		NoteEvent n361 = new NoteEvent(3, index, eighth, offsets414);
		int[] offsets415 = {};
		NoteEvent n362 = new NoteEvent(4, null, eighth, offsets415);
		int[] offsets416 = { -4, 2, 1 };
		NoteEvent n363 = new NoteEvent(5, thumb, eighth, offsets416);
		int[] offsets417 = { -3 };
		NoteEvent n364 = new NoteEvent(6, index, eighth, offsets417);
		int[] offsets418 = { -2 };
		addGroup(pattern54, 3, n358, n359, n360, n361, n362, n363, n364, new NoteEvent(7, middle, eighth, offsets418));
		PatternType pattern55 = PatternType.PP44_416;
		int[] offsets419 = { 1 };
		NoteEvent n365 = new NoteEvent(0, thumb, whole, offsets419);
		int[] offsets420 = {};
		NoteEvent n366 = new NoteEvent(1, null, eighth, offsets420);
		int[] offsets421 = { -4, 2, 1 };
		NoteEvent n367 = new NoteEvent(2, thumb, eighth, offsets421);
		int[] offsets422 = { -3 };
		NoteEvent n368 = new NoteEvent(3, index, eighth, offsets422);
		int[] offsets423 = {};
		NoteEvent n369 = new NoteEvent(4, null, eighth, offsets423);
		int[] offsets424 = { -1 };
		NoteEvent n370 = new NoteEvent(5, ring, eighth, offsets424);
		int[] offsets425 = { -2 };
		NoteEvent n371 = new NoteEvent(6, middle, eighth, offsets425);
		int[] offsets426 = { -3 };
		addGroup(pattern55, 3, n365, n366, n367, n368, n369, n370, n371, new NoteEvent(7, index, eighth, offsets426));
		PatternType pattern56 = PatternType.PP44_417;
		int[] offsets427 = { 1 };
		NoteEvent n372 = new NoteEvent(0, thumb, whole, offsets427);
		int[] offsets428 = {};
		NoteEvent n373 = new NoteEvent(1, null, eighth, offsets428);
		int[] offsets429 = { -1 };
		NoteEvent n374 = new NoteEvent(2, ring, eighth, offsets429);
		int[] offsets430 = { -2 };
		NoteEvent n375 = new NoteEvent(3, middle, eighth, offsets430);
		int[] offsets431 = {};
		NoteEvent n376 = new NoteEvent(4, null, eighth, offsets431);
		int[] offsets432 = { -4, 2, 1 };
		NoteEvent n377 = new NoteEvent(5, thumb, eighth, offsets432);
		int[] offsets433 = { -3 };
		NoteEvent n378 = new NoteEvent(6, index, eighth, offsets433);
		int[] offsets434 = { -2 };
		addGroup(pattern56, 3, n372, n373, n374, n375, n376, n377, n378, new NoteEvent(7, middle, eighth, offsets434));
		PatternType pattern57 = PatternType.PP44_418;
		int[] offsets435 = { 1 };
		NoteEvent n379 = new NoteEvent(0, thumb, whole, offsets435);
		int[] offsets436 = { -1 };
		NoteEvent n380 = new NoteEvent(1, ring, eighth, offsets436);
		int[] offsets437 = { -2 };
		NoteEvent n381 = new NoteEvent(2, middle, eighth, offsets437);
		int[] offsets438 = { -3 };
		NoteEvent n382 = new NoteEvent(3, index, eighth, offsets438);
		int[] offsets439 = { -2 };
		NoteEvent n383 = new NoteEvent(4, middle, eighth, offsets439);
		int[] offsets440 = { -3 };
		NoteEvent n384 = new NoteEvent(5, index, eighth, offsets440);
		int[] offsets441 = { -4, 2, 1 };
		NoteEvent n385 = new NoteEvent(6, thumb, eighth, offsets441);
		int[] offsets442 = { -3 };
		addGroup(pattern57, 3, n379, n380, n381, n382, n383, n384, n385, new NoteEvent(7, index, eighth, offsets442));
		PatternType pattern58 = PatternType.PP44_418_v;
		int[] offsets443 = { 1 };
		NoteEvent n386 = new NoteEvent(0, thumb, whole, offsets443);
		int[] offsets444 = { -1 };
		NoteEvent n387 = new NoteEvent(1, ring, eighth, offsets444);
		int[] offsets445 = { -2 };
		NoteEvent n388 = new NoteEvent(2, middle, eighth, offsets445);
		int[] offsets446 = { -3 };
		NoteEvent n389 = new NoteEvent(3, index, eighth, offsets446);
		int[] offsets447 = {};
		NoteEvent n390 = new NoteEvent(4, null, eighth, offsets447);
		int[] offsets448 = { -3 };
		NoteEvent n391 = new NoteEvent(5, index, eighth, offsets448);
		int[] offsets449 = { -4, 2, 1 };
		NoteEvent n392 = new NoteEvent(6, thumb, eighth, offsets449);
		int[] offsets450 = { -3 };
		addGroup(pattern58, 5, n386, n387, n388, n389, n390, n391, n392, new NoteEvent(7, index, eighth, offsets450));
		return buildSequencesPart2();
	}

	private final List buildSequencesPart2() {
		// continued from the part before: one method would pass the JVM's 64 KB code limit
		Articulation thumb = Articulation.P;
		NoteValue whole = NoteValue.WholeNote;
		Articulation index = Articulation.I;
		NoteValue quarter = NoteValue.QuarterNote;
		Articulation middle = Articulation.M;
		Articulation ring = Articulation.A;
		NoteValue half = NoteValue.HalfNote;
		NoteValue eighth = NoteValue.EighthNote;
		PatternType pattern59 = PatternType.PP44_419;
		int[] offsets451 = { 1 };
		NoteEvent n393 = new NoteEvent(0, thumb, whole, offsets451);
		int[] offsets452 = { -4, 2, 1 };
		NoteEvent n394 = new NoteEvent(1, thumb, eighth, offsets452);
		int[] offsets453 = { -3 };
		NoteEvent n395 = new NoteEvent(2, index, eighth, offsets453);
		int[] offsets454 = { -2 };
		NoteEvent n396 = new NoteEvent(3, middle, eighth, offsets454);
		int[] offsets455 = { -3 };
		NoteEvent n397 = new NoteEvent(4, index, eighth, offsets455);
		int[] offsets456 = { -2 };
		NoteEvent n398 = new NoteEvent(5, middle, eighth, offsets456);
		int[] offsets457 = { -1 };
		NoteEvent n399 = new NoteEvent(6, ring, eighth, offsets457);
		int[] offsets458 = { -2 };
		addGroup(pattern59, 3, n393, n394, n395, n396, n397, n398, n399, new NoteEvent(7, middle, eighth, offsets458));
		PatternType pattern60 = PatternType.PP44_419_v;
		int[] offsets459 = { 1 };
		NoteEvent n400 = new NoteEvent(0, thumb, whole, offsets459);
		int[] offsets460 = { -4, 2, 1 };
		NoteEvent n401 = new NoteEvent(1, thumb, eighth, offsets460);
		int[] offsets461 = { -3 };
		NoteEvent n402 = new NoteEvent(2, index, eighth, offsets461);
		int[] offsets462 = { -2 };
		NoteEvent n403 = new NoteEvent(3, middle, eighth, offsets462);
		int[] offsets463 = {};
		NoteEvent n404 = new NoteEvent(4, null, eighth, offsets463);
		int[] offsets464 = { -2 };
		NoteEvent n405 = new NoteEvent(5, middle, eighth, offsets464);
		int[] offsets465 = { -1 };
		NoteEvent n406 = new NoteEvent(6, ring, eighth, offsets465);
		int[] offsets466 = { -2 };
		addGroup(pattern60, 3, n400, n401, n402, n403, n404, n405, n406, new NoteEvent(7, middle, eighth, offsets466));
		PatternType pattern61 = PatternType.PP44_420;
		int[] offsets467 = { -4, 2, 1 };
		NoteEvent n407 = new NoteEvent(0, thumb, whole, offsets467);
		int[] offsets468 = { -3 };
		NoteEvent n408 = new NoteEvent(1, index, eighth, offsets468);
		int[] offsets469 = { -2 };
		NoteEvent n409 = new NoteEvent(2, middle, eighth, offsets469);
		int[] offsets470 = { -3 };
		NoteEvent n410 = new NoteEvent(3, index, eighth, offsets470);
		int[] offsets471 = { -1 };
		NoteEvent n411 = new NoteEvent(4, ring, eighth, offsets471);
		int[] offsets472 = { -2 };
		NoteEvent n412 = new NoteEvent(5, middle, eighth, offsets472);
		int[] offsets473 = { -3 };
		NoteEvent n413 = new NoteEvent(6, index, eighth, offsets473);
		int[] offsets474 = { -2 };
		addGroup(pattern61, 3, n407, n408, n409, n410, n411, n412, n413, new NoteEvent(7, middle, eighth, offsets474));
		PatternType pattern62 = PatternType.PP44_420_v;
		int[] offsets475 = { 1 };
		NoteEvent n414 = new NoteEvent(0, thumb, whole, offsets475);
		// Two-entry offsets ({ -4, -3 } and so on) give every non-thumb event two offsets in the
		// _v groups of 420, 421 and 422.
		int[] offsets476 = { -4, -3 };
		NoteEvent n415 = new NoteEvent(1, index, eighth, offsets476);
		int[] offsets477 = { -3, -2 };
		NoteEvent n416 = new NoteEvent(2, middle, eighth, offsets477);
		int[] offsets478 = { -4, -3 };
		NoteEvent n417 = new NoteEvent(3, index, eighth, offsets478);
		int[] offsets479 = { -2, -1 };
		NoteEvent n418 = new NoteEvent(4, ring, eighth, offsets479);
		int[] offsets480 = { -3, -2 };
		NoteEvent n419 = new NoteEvent(5, middle, eighth, offsets480);
		int[] offsets481 = { -4, -3 };
		NoteEvent n420 = new NoteEvent(6, index, eighth, offsets481);
		int[] offsets482 = { -3, -2 };
		addGroup(pattern62, 5, n414, n415, n416, n417, n418, n419, n420, new NoteEvent(7, middle, eighth, offsets482));
		PatternType pattern63 = PatternType.PP44_420_v2;
		int[] offsets483 = { -4, 2, 1 };
		NoteEvent n421 = new NoteEvent(0, thumb, whole, offsets483);
		int[] offsets484 = { -3 };
		NoteEvent n422 = new NoteEvent(1, index, eighth, offsets484);
		int[] offsets485 = { -2 };
		NoteEvent n423 = new NoteEvent(2, middle, eighth, offsets485);
		int[] offsets486 = { -3 };
		NoteEvent n424 = new NoteEvent(3, index, eighth, offsets486);
		int[] offsets487 = {};
		NoteEvent n425 = new NoteEvent(4, null, eighth, offsets487);
		int[] offsets488 = { -2 };
		NoteEvent n426 = new NoteEvent(5, middle, eighth, offsets488);
		int[] offsets489 = { -3 };
		NoteEvent n427 = new NoteEvent(6, index, eighth, offsets489);
		int[] offsets490 = { -2 };
		addGroup(pattern63, 5, n421, n422, n423, n424, n425, n426, n427, new NoteEvent(7, middle, eighth, offsets490));
		PatternType pattern64 = PatternType.PP44_420_v3;
		int[] offsets491 = { 1 };
		NoteEvent n428 = new NoteEvent(0, thumb, whole, offsets491);
		int[] offsets492 = { -4, -3 };
		NoteEvent n429 = new NoteEvent(1, index, eighth, offsets492);
		int[] offsets493 = { -3, -2 };
		NoteEvent n430 = new NoteEvent(2, middle, eighth, offsets493);
		int[] offsets494 = { -4, -3 };
		NoteEvent n431 = new NoteEvent(3, index, eighth, offsets494);
		int[] offsets495 = {};
		NoteEvent n432 = new NoteEvent(4, null, eighth, offsets495);
		int[] offsets496 = { -3, -2 };
		NoteEvent n433 = new NoteEvent(5, middle, eighth, offsets496);
		int[] offsets497 = { -4, -3 };
		NoteEvent n434 = new NoteEvent(6, index, eighth, offsets497);
		int[] offsets498 = { -3, -2 };
		addGroup(pattern64, 5, n428, n429, n430, n431, n432, n433, n434, new NoteEvent(7, middle, eighth, offsets498));
		PatternType pattern65 = PatternType.PP44_421;
		int[] offsets499 = { 1 };
		NoteEvent n435 = new NoteEvent(0, thumb, whole, offsets499);
		int[] offsets500 = { -1 };
		NoteEvent n436 = new NoteEvent(1, ring, quarter, offsets500);
		int[] offsets501 = { -3 };
		NoteEvent n437 = new NoteEvent(2, index, quarter, offsets501);
		int[] offsets502 = { -2 };
		addGroup(pattern65, 2, n435, n436, n437, new NoteEvent(3, middle, quarter, offsets502));
		PatternType pattern66 = PatternType.PP44_421_r;
		int[] offsets503 = { 1 };
		NoteEvent n438 = new NoteEvent(0, thumb, half, offsets503);
		int[] offsets504 = { -1 };
		NoteEvent n439 = new NoteEvent(1, ring, eighth, offsets504);
		int[] offsets505 = { -3 };
		NoteEvent n440 = new NoteEvent(2, index, eighth, offsets505);
		int[] offsets506 = { -2 };
		NoteEvent n441 = new NoteEvent(3, middle, eighth, offsets506);
		int[] offsets507 = { 1 };
		NoteEvent n442 = new NoteEvent(4, thumb, half, offsets507);
		int[] offsets508 = { -1 };
		NoteEvent n443 = new NoteEvent(5, ring, eighth, offsets508);
		int[] offsets509 = { -3 };
		NoteEvent n444 = new NoteEvent(6, index, eighth, offsets509);
		int[] offsets510 = { -2 };
		addGroup(pattern66, 5, n438, n439, n440, n441, n442, n443, n444, new NoteEvent(7, middle, eighth, offsets510));
		PatternType pattern67 = PatternType.PP44_421_r_ab;
		int[] offsets511 = { 1 };
		NoteEvent n445 = new NoteEvent(0, thumb, half, offsets511);
		int[] offsets512 = { -1 };
		NoteEvent n446 = new NoteEvent(1, ring, eighth, offsets512);
		int[] offsets513 = { -3 };
		NoteEvent n447 = new NoteEvent(2, index, eighth, offsets513);
		int[] offsets514 = { -2 };
		NoteEvent n448 = new NoteEvent(3, middle, eighth, offsets514);
		int[] offsets515 = { -4, 2, 1 };
		NoteEvent n449 = new NoteEvent(4, thumb, half, offsets515);
		int[] offsets516 = { -1 };
		NoteEvent n450 = new NoteEvent(5, ring, eighth, offsets516);
		int[] offsets517 = { -3 };
		NoteEvent n451 = new NoteEvent(6, index, eighth, offsets517);
		int[] offsets518 = { -2 };
		addGroup(pattern67, 6, n445, n446, n447, n448, n449, n450, n451, new NoteEvent(7, middle, eighth, offsets518));
		PatternType pattern68 = PatternType.PP44_421_v;
		int[] offsets519 = { 1 };
		NoteEvent n452 = new NoteEvent(0, thumb, eighth, offsets519);
		int[] offsets520 = { -2, -1 };
		NoteEvent n453 = new NoteEvent(1, ring, eighth, offsets520);
		int[] offsets521 = { -4, -3 };
		NoteEvent n454 = new NoteEvent(2, index, eighth, offsets521);
		int[] offsets522 = { -3, -2 };
		NoteEvent n455 = new NoteEvent(3, middle, eighth, offsets522);
		int[] offsets523 = { 1 };
		NoteEvent n456 = new NoteEvent(4, thumb, eighth, offsets523);
		int[] offsets524 = { -2, -1 };
		NoteEvent n457 = new NoteEvent(5, ring, eighth, offsets524);
		int[] offsets525 = { -4, -3 };
		NoteEvent n458 = new NoteEvent(6, index, eighth, offsets525);
		int[] offsets526 = { -3, -2 };
		addGroup(pattern68, 5, n452, n453, n454, n455, n456, n457, n458, new NoteEvent(7, middle, eighth, offsets526));
		PatternType pattern69 = PatternType.PP44_422;
		int[] offsets527 = { 1 };
		NoteEvent n459 = new NoteEvent(0, thumb, whole, offsets527);
		int[] offsets528 = { -2 };
		NoteEvent n460 = new NoteEvent(1, middle, quarter, offsets528);
		int[] offsets529 = { -3 };
		NoteEvent n461 = new NoteEvent(2, index, quarter, offsets529);
		int[] offsets530 = { -1 };
		addGroup(pattern69, 2, n459, n460, n461, new NoteEvent(3, ring, quarter, offsets530));
		PatternType pattern70 = PatternType.PP44_422_r;
		int[] offsets531 = { 1 };
		NoteEvent n462 = new NoteEvent(0, thumb, eighth, offsets531);
		int[] offsets532 = { -2 };
		NoteEvent n463 = new NoteEvent(1, middle, eighth, offsets532);
		int[] offsets533 = { -3 };
		NoteEvent n464 = new NoteEvent(2, index, eighth, offsets533);
		int[] offsets534 = { -1 };
		NoteEvent n465 = new NoteEvent(3, ring, eighth, offsets534);
		int[] offsets535 = { 1 };
		NoteEvent n466 = new NoteEvent(4, thumb, eighth, offsets535);
		int[] offsets536 = { -2 };
		NoteEvent n467 = new NoteEvent(5, middle, eighth, offsets536);
		int[] offsets537 = { -3 };
		NoteEvent n468 = new NoteEvent(6, index, eighth, offsets537);
		int[] offsets538 = { -1 };
		addGroup(pattern70, 5, n462, n463, n464, n465, n466, n467, n468, new NoteEvent(7, ring, eighth, offsets538));
		PatternType pattern71 = PatternType.PP44_422_r_ab;
		int[] offsets539 = { 1 };
		NoteEvent n469 = new NoteEvent(0, thumb, eighth, offsets539);
		int[] offsets540 = { -2 };
		NoteEvent n470 = new NoteEvent(1, middle, eighth, offsets540);
		int[] offsets541 = { -3 };
		NoteEvent n471 = new NoteEvent(2, index, eighth, offsets541);
		int[] offsets542 = { -1 };
		NoteEvent n472 = new NoteEvent(3, ring, eighth, offsets542);
		int[] offsets543 = { -4, 2, 1 };
		NoteEvent n473 = new NoteEvent(4, thumb, eighth, offsets543);
		int[] offsets544 = { -2 };
		NoteEvent n474 = new NoteEvent(5, middle, eighth, offsets544);
		int[] offsets545 = { -3 };
		NoteEvent n475 = new NoteEvent(6, index, eighth, offsets545);
		int[] offsets546 = { -1 };
		addGroup(pattern71, 6, n469, n470, n471, n472, n473, n474, n475, new NoteEvent(7, ring, eighth, offsets546));
		PatternType pattern72 = PatternType.PP44_422_v;
		int[] offsets547 = { 1 };
		NoteEvent n476 = new NoteEvent(0, thumb, half, offsets547);
		int[] offsets548 = { -3, -2 };
		NoteEvent n477 = new NoteEvent(1, middle, eighth, offsets548);
		int[] offsets549 = { -4, -3 };
		NoteEvent n478 = new NoteEvent(2, index, eighth, offsets549);
		int[] offsets550 = { -2, -1 };
		NoteEvent n479 = new NoteEvent(3, ring, eighth, offsets550);
		int[] offsets551 = { 1 };
		NoteEvent n480 = new NoteEvent(4, thumb, half, offsets551);
		int[] offsets552 = { -3, -2 };
		NoteEvent n481 = new NoteEvent(5, middle, eighth, offsets552);
		int[] offsets553 = { -4, -3 };
		NoteEvent n482 = new NoteEvent(6, index, eighth, offsets553);
		int[] offsets554 = { -2, -1 };
		addGroup(pattern72, 5, n476, n477, n478, n479, n480, n481, n482, new NoteEvent(7, ring, eighth, offsets554));
		PatternType pattern73 = PatternType.PP44_423;
		int[] offsets555 = { 1 };
		NoteEvent n483 = new NoteEvent(0, thumb, quarter, offsets555);
		int[] offsets556 = { -1 };
		// QuarterDotNote first appears here. In groups 423 to 425 it is placed on the same step as
		// a quarter-note thumb event.
		NoteValue quarterDot = NoteValue.QuarterDotNote;
		// Step 0 is shared with the thumb event above. Both start together.
		NoteEvent n484 = new NoteEvent(0, middle, quarterDot, offsets556);
		int[] offsets557 = {};
		// The variable names jump from n484 to n486. Only names are skipped, not steps.
		NoteEvent n486 = new NoteEvent(1, null, quarter, offsets557);
		int[] offsets558 = { -4, 2, 1 };
		NoteEvent n487 = new NoteEvent(2, thumb, quarter, offsets558);
		int[] offsets559 = { -2 };
		NoteEvent n488 = new NoteEvent(3, index, eighth, offsets559);
		int[] offsets560 = { 1 };
		NoteEvent n489 = new NoteEvent(4, thumb, quarter, offsets560);
		int[] offsets561 = {};
		NoteEvent n490 = new NoteEvent(5, null, quarter, offsets561);
		int[] offsets562 = { -4, 2, 1 };
		NoteEvent n491 = new NoteEvent(6, thumb, quarter, offsets562);
		int[] offsets563 = {};
		// The 423, 424 and 425 families pass 9, the largest value used here.
		addGroup(pattern73, 9, n483, n484, n486, n487, n488, n489, n490, n491,
				new NoteEvent(7, null, eighth, offsets563));
		PatternType pattern74 = PatternType.PP44_423_v;
		int[] offsets564 = { 1 };
		NoteEvent n492 = new NoteEvent(0, thumb, quarter, offsets564);
		int[] offsets565 = { -2 };
		NoteEvent n493 = new NoteEvent(0, middle, quarterDot, offsets565);
		int[] offsets566 = {};
		NoteEvent n495 = new NoteEvent(1, null, quarter, offsets566);
		int[] offsets567 = { -4, 2, 1 };
		NoteEvent n496 = new NoteEvent(2, thumb, quarter, offsets567);
		int[] offsets568 = { -3 };
		NoteEvent n497 = new NoteEvent(3, index, eighth, offsets568);
		int[] offsets569 = { 1 };
		NoteEvent n498 = new NoteEvent(4, thumb, quarter, offsets569);
		int[] offsets570 = {};
		NoteEvent n499 = new NoteEvent(5, null, quarter, offsets570);
		int[] offsets571 = { -4, 2, 1 };
		NoteEvent n500 = new NoteEvent(6, thumb, quarter, offsets571);
		int[] offsets572 = {};
		addGroup(pattern74, 9, n492, n493, n495, n496, n497, n498, n499, n500,
				new NoteEvent(7, null, eighth, offsets572));
		PatternType pattern75 = PatternType.PP44_423_v2;
		int[] offsets573 = { 1 };
		NoteEvent n501 = new NoteEvent(0, thumb, quarter, offsets573);
		int[] offsets574 = { -1 };
		NoteEvent n502 = new NoteEvent(0, middle, quarterDot, offsets574);
		int[] offsets575 = {};
		NoteEvent n504 = new NoteEvent(1, null, quarter, offsets575);
		int[] offsets576 = { -4, 2, 1 };
		NoteEvent n505 = new NoteEvent(2, thumb, quarter, offsets576);
		int[] offsets577 = { -3 };
		NoteEvent n506 = new NoteEvent(3, index, eighth, offsets577);
		int[] offsets578 = { 1 };
		NoteEvent n507 = new NoteEvent(4, thumb, quarter, offsets578);
		int[] offsets579 = {};
		NoteEvent n508 = new NoteEvent(5, null, quarter, offsets579);
		int[] offsets580 = { -4, 2, 1 };
		NoteEvent n509 = new NoteEvent(6, thumb, quarter, offsets580);
		int[] offsets581 = {};
		addGroup(pattern75, 9, n501, n502, n504, n505, n506, n507, n508, n509,
				new NoteEvent(7, null, eighth, offsets581));
		PatternType pattern76 = PatternType.PP44_424;
		int[] offsets582 = { 1 };
		NoteEvent n510 = new NoteEvent(0, thumb, quarter, offsets582);
		int[] offsets583 = { -1 };
		NoteEvent n511 = new NoteEvent(0, middle, quarterDot, offsets583);
		int[] offsets584 = {};
		NoteEvent n513 = new NoteEvent(1, null, quarter, offsets584);
		int[] offsets585 = { -4, 2, 1 };
		NoteEvent n514 = new NoteEvent(2, thumb, quarter, offsets585);
		int[] offsets586 = { -2 };
		NoteEvent n515 = new NoteEvent(3, index, eighth, offsets586);
		int[] offsets587 = { 1 };
		NoteEvent n516 = new NoteEvent(4, thumb, quarter, offsets587);
		int[] offsets588 = { -1 };
		NoteEvent n517 = new NoteEvent(5, middle, quarterDot, offsets588);
		int[] offsets589 = { -4, 2, 1 };
		NoteEvent n518 = new NoteEvent(6, thumb, quarter, offsets589);
		int[] offsets590 = {};
		addGroup(pattern76, 9, n510, n511, n513, n514, n515, n516, n517, n518,
				new NoteEvent(7, null, eighth, offsets590));
		PatternType pattern77 = PatternType.PP44_424_v;
		int[] offsets591 = { 1 };
		NoteEvent n519 = new NoteEvent(0, thumb, quarter, offsets591);
		int[] offsets592 = { -2 };
		NoteEvent n520 = new NoteEvent(0, middle, quarterDot, offsets592);
		int[] offsets593 = {};
		NoteEvent n522 = new NoteEvent(1, null, quarter, offsets593);
		int[] offsets594 = { -4, 2, 1 };
		NoteEvent n523 = new NoteEvent(2, thumb, quarter, offsets594);
		int[] offsets595 = { -3 };
		NoteEvent n524 = new NoteEvent(3, index, eighth, offsets595);
		int[] offsets596 = { 1 };
		NoteEvent n525 = new NoteEvent(4, thumb, quarter, offsets596);
		int[] offsets597 = { -2 };
		NoteEvent n526 = new NoteEvent(5, middle, quarterDot, offsets597);
		int[] offsets598 = { -4, 2, 1 };
		NoteEvent n527 = new NoteEvent(6, thumb, quarter, offsets598);
		int[] offsets599 = {};
		addGroup(pattern77, 9, n519, n520, n522, n523, n524, n525, n526, n527,
				new NoteEvent(7, null, eighth, offsets599));
		PatternType pattern78 = PatternType.PP44_424_v2;
		int[] offsets600 = { 1 };
		NoteEvent n528 = new NoteEvent(0, thumb, quarter, offsets600);
		int[] offsets601 = { -1 };
		NoteEvent n529 = new NoteEvent(0, middle, quarterDot, offsets601);
		int[] offsets602 = {};
		NoteEvent n531 = new NoteEvent(1, null, quarter, offsets602);
		int[] offsets603 = { -4, 2, 1 };
		NoteEvent n532 = new NoteEvent(2, thumb, quarter, offsets603);
		int[] offsets604 = { -3 };
		NoteEvent n533 = new NoteEvent(3, index, eighth, offsets604);
		int[] offsets605 = { 1 };
		NoteEvent n534 = new NoteEvent(4, thumb, quarter, offsets605);
		int[] offsets606 = { -2 };
		NoteEvent n535 = new NoteEvent(5, middle, quarterDot, offsets606);
		int[] offsets607 = { -4, 2, 1 };
		NoteEvent n536 = new NoteEvent(6, thumb, quarter, offsets607);
		int[] offsets608 = {};
		addGroup(pattern78, 9, n528, n529, n531, n532, n533, n534, n535, n536,
				new NoteEvent(7, null, eighth, offsets608));
		PatternType pattern79 = PatternType.PP44_424_v3;
		int[] offsets609 = { 1 };
		NoteEvent n537 = new NoteEvent(0, thumb, quarter, offsets609);
		int[] offsets610 = { -2 };
		NoteEvent n538 = new NoteEvent(0, middle, quarterDot, offsets610);
		int[] offsets611 = {};
		NoteEvent n540 = new NoteEvent(1, null, quarter, offsets611);
		int[] offsets612 = { -4, 2, 1 };
		NoteEvent n541 = new NoteEvent(2, thumb, quarter, offsets612);
		int[] offsets613 = { -3 };
		NoteEvent n542 = new NoteEvent(3, index, eighth, offsets613);
		int[] offsets614 = { 1 };
		NoteEvent n543 = new NoteEvent(4, thumb, quarter, offsets614);
		int[] offsets615 = { -1 };
		NoteEvent n544 = new NoteEvent(5, middle, quarterDot, offsets615);
		int[] offsets616 = { -4, 2, 1 };
		NoteEvent n545 = new NoteEvent(6, thumb, quarter, offsets616);
		int[] offsets617 = {};
		addGroup(pattern79, 9, n537, n538, n540, n541, n542, n543, n544, n545,
				new NoteEvent(7, null, eighth, offsets617));
		PatternType pattern80 = PatternType.PP44_424_v4;
		int[] offsets618 = { 1 };
		NoteEvent n546 = new NoteEvent(0, thumb, quarter, offsets618);
		int[] offsets619 = { -1 };
		NoteEvent n547 = new NoteEvent(0, middle, quarterDot, offsets619);
		int[] offsets620 = {};
		NoteEvent n549 = new NoteEvent(1, null, quarter, offsets620);
		int[] offsets621 = { -4, 2, 1 };
		NoteEvent n550 = new NoteEvent(2, thumb, quarter, offsets621);
		int[] offsets622 = { -2 };
		NoteEvent n551 = new NoteEvent(3, index, eighth, offsets622);
		int[] offsets623 = { 1 };
		NoteEvent n552 = new NoteEvent(4, thumb, quarter, offsets623);
		int[] offsets624 = { -3 };
		NoteEvent n553 = new NoteEvent(5, middle, quarterDot, offsets624);
		int[] offsets625 = { -4, 2, 1 };
		NoteEvent n554 = new NoteEvent(6, thumb, quarter, offsets625);
		int[] offsets626 = {};
		addGroup(pattern80, 9, n546, n547, n549, n550, n551, n552, n553, n554,
				new NoteEvent(7, null, eighth, offsets626));
		PatternType pattern81 = PatternType.PP44_424_v5;
		int[] offsets627 = { 1 };
		NoteEvent n555 = new NoteEvent(0, thumb, quarter, offsets627);
		int[] offsets628 = {};
		NoteEvent n556 = new NoteEvent(1, null, quarter, offsets628);
		int[] offsets629 = { -4, 2, 1 };
		NoteEvent n557 = new NoteEvent(2, thumb, quarter, offsets629);
		int[] offsets630 = { -3 };
		NoteEvent n558 = new NoteEvent(3, index, eighth, offsets630);
		int[] offsets631 = { 1 };
		NoteEvent n559 = new NoteEvent(4, thumb, quarter, offsets631);
		int[] offsets632 = { -2 };
		NoteEvent n560 = new NoteEvent(5, middle, quarterDot, offsets632);
		int[] offsets633 = { -4, 2, 1 };
		NoteEvent n561 = new NoteEvent(6, thumb, quarter, offsets633);
		int[] offsets634 = {};
		addGroup(pattern81, 9, n555, n556, n557, n558, n559, n560, n561, new NoteEvent(7, null, eighth, offsets634));
		PatternType pattern82 = PatternType.PP44_425;
		int[] offsets635 = { 1 };
		NoteEvent n562 = new NoteEvent(0, thumb, quarter, offsets635);
		int[] offsets636 = { -1 };
		NoteEvent n563 = new NoteEvent(0, middle, quarterDot, offsets636);
		int[] offsets637 = {};
		NoteEvent n565 = new NoteEvent(1, null, quarter, offsets637);
		int[] offsets638 = { -4, 2, 1 };
		NoteEvent n566 = new NoteEvent(2, thumb, quarter, offsets638);
		int[] offsets639 = { -2 };
		NoteEvent n567 = new NoteEvent(3, index, eighth, offsets639);
		int[] offsets640 = { 1 };
		NoteEvent n568 = new NoteEvent(4, thumb, quarter, offsets640);
		int[] offsets641 = { -1 };
		NoteEvent n569 = new NoteEvent(5, middle, quarterDot, offsets641);
		int[] offsets642 = { -4, 2, 1 };
		NoteEvent n570 = new NoteEvent(6, thumb, quarter, offsets642);
		int[] offsets643 = { -2 };
		addGroup(pattern82, 9, n562, n563, n565, n566, n567, n568, n569, n570,
				new NoteEvent(7, index, eighth, offsets643));
		PatternType pattern83 = PatternType.PP44_425_v;
		int[] offsets644 = { 1 };
		NoteEvent n571 = new NoteEvent(0, thumb, quarter, offsets644);
		int[] offsets645 = { -2 };
		NoteEvent n572 = new NoteEvent(0, middle, quarterDot, offsets645);
		int[] offsets646 = {};
		NoteEvent n574 = new NoteEvent(1, null, quarter, offsets646);
		int[] offsets647 = { -4, 2, 1 };
		NoteEvent n575 = new NoteEvent(2, thumb, quarter, offsets647);
		int[] offsets648 = { -3 };
		NoteEvent n576 = new NoteEvent(3, index, eighth, offsets648);
		int[] offsets649 = { 1 };
		NoteEvent n577 = new NoteEvent(4, thumb, quarter, offsets649);
		int[] offsets650 = { -2 };
		NoteEvent n578 = new NoteEvent(5, middle, quarterDot, offsets650);
		int[] offsets651 = { -4, 2, 1 };
		NoteEvent n579 = new NoteEvent(6, thumb, quarter, offsets651);
		int[] offsets652 = { -3 };
		addGroup(pattern83, 9, n571, n572, n574, n575, n576, n577, n578, n579,
				new NoteEvent(7, index, eighth, offsets652));
		PatternType pattern84 = PatternType.PP44_425_v2;
		int[] offsets653 = { 1 };
		NoteEvent n580 = new NoteEvent(0, thumb, quarter, offsets653);
		int[] offsets654 = { -1 };
		NoteEvent n581 = new NoteEvent(0, middle, quarterDot, offsets654);
		int[] offsets655 = {};
		NoteEvent n583 = new NoteEvent(1, null, quarter, offsets655);
		int[] offsets656 = { -4, 2, 1 };
		NoteEvent n584 = new NoteEvent(2, thumb, quarter, offsets656);
		int[] offsets657 = { -3 };
		NoteEvent n585 = new NoteEvent(3, index, eighth, offsets657);
		int[] offsets658 = { 1 };
		NoteEvent n586 = new NoteEvent(4, thumb, quarter, offsets658);
		int[] offsets659 = { -1 };
		NoteEvent n587 = new NoteEvent(5, middle, quarterDot, offsets659);
		int[] offsets660 = { -4, 2, 1 };
		NoteEvent n588 = new NoteEvent(6, thumb, quarter, offsets660);
		int[] offsets661 = { -3 };
		addGroup(pattern84, 9, n580, n581, n583, n584, n585, n586, n587, n588,
				new NoteEvent(7, index, eighth, offsets661));
		PatternType pattern85 = PatternType.PP44_425_v3;
		int[] offsets662 = { 1 };
		NoteEvent n589 = new NoteEvent(0, thumb, quarter, offsets662);
		int[] offsets663 = { -1 };
		NoteEvent n590 = new NoteEvent(0, middle, quarterDot, offsets663);
		int[] offsets664 = {};
		NoteEvent n592 = new NoteEvent(1, null, quarter, offsets664);
		int[] offsets665 = { -4, 2, 1 };
		NoteEvent n593 = new NoteEvent(2, thumb, quarter, offsets665);
		int[] offsets666 = { -2 };
		NoteEvent n594 = new NoteEvent(3, index, eighth, offsets666);
		int[] offsets667 = { 1 };
		NoteEvent n595 = new NoteEvent(4, thumb, quarter, offsets667);
		int[] offsets668 = { -2 };
		NoteEvent n596 = new NoteEvent(5, middle, quarterDot, offsets668);
		int[] offsets669 = { -4, 2, 1 };
		NoteEvent n597 = new NoteEvent(6, thumb, quarter, offsets669);
		int[] offsets670 = { -3 };
		addGroup(pattern85, 9, n589, n590, n592, n593, n594, n595, n596, n597,
				new NoteEvent(7, index, eighth, offsets670));
		PatternType pattern86 = PatternType.PP44_425_v4;
		int[] offsets671 = { 1 };
		NoteEvent n598 = new NoteEvent(0, thumb, quarter, offsets671);
		int[] offsets672 = { -2 };
		NoteEvent n599 = new NoteEvent(0, middle, quarterDot, offsets672);
		int[] offsets673 = {};
		NoteEvent n601 = new NoteEvent(1, null, quarter, offsets673);
		int[] offsets674 = { -4, 2, 1 };
		NoteEvent n602 = new NoteEvent(2, thumb, quarter, offsets674);
		int[] offsets675 = { -3 };
		NoteEvent n603 = new NoteEvent(3, index, eighth, offsets675);
		int[] offsets676 = { 1 };
		NoteEvent n604 = new NoteEvent(4, thumb, quarter, offsets676);
		int[] offsets677 = { -1 };
		NoteEvent n605 = new NoteEvent(5, middle, quarterDot, offsets677);
		int[] offsets678 = { -4, 2, 1 };
		NoteEvent n606 = new NoteEvent(6, thumb, quarter, offsets678);
		int[] offsets679 = { -2 };
		addGroup(pattern86, 9, n598, n599, n601, n602, n603, n604, n605, n606,
				new NoteEvent(7, index, eighth, offsets679));
		PatternType pattern87 = PatternType.PP44_425_v5;
		int[] offsets680 = { 1 };
		NoteEvent n607 = new NoteEvent(0, thumb, quarter, offsets680);
		int[] offsets681 = { -1 };
		NoteEvent n608 = new NoteEvent(0, middle, quarterDot, offsets681);
		int[] offsets682 = {};
		NoteEvent n610 = new NoteEvent(1, null, quarter, offsets682);
		int[] offsets683 = { -4, 2, 1 };
		NoteEvent n611 = new NoteEvent(2, thumb, quarter, offsets683);
		int[] offsets684 = { -2 };
		NoteEvent n612 = new NoteEvent(3, index, eighth, offsets684);
		int[] offsets685 = { 1 };
		NoteEvent n613 = new NoteEvent(4, thumb, quarter, offsets685);
		int[] offsets686 = { -3 };
		NoteEvent n614 = new NoteEvent(5, middle, quarterDot, offsets686);
		int[] offsets687 = { -4, 2, 1 };
		NoteEvent n615 = new NoteEvent(6, thumb, quarter, offsets687);
		int[] offsets688 = { -2 };
		addGroup(pattern87, 9, n607, n608, n610, n611, n612, n613, n614, n615,
				new NoteEvent(7, index, eighth, offsets688));
		PatternType pattern88 = PatternType.PP44_425_v6;
		int[] offsets689 = { 1 };
		NoteEvent n616 = new NoteEvent(0, thumb, quarter, offsets689);
		int[] offsets690 = { -1 };
		NoteEvent n617 = new NoteEvent(0, middle, quarterDot, offsets690);
		int[] offsets691 = {};
		NoteEvent n619 = new NoteEvent(1, null, quarter, offsets691);
		int[] offsets692 = { -4, 2, 1 };
		NoteEvent n620 = new NoteEvent(2, thumb, quarter, offsets692);
		int[] offsets693 = { -2 };
		NoteEvent n621 = new NoteEvent(3, index, eighth, offsets693);
		int[] offsets694 = { 1 };
		NoteEvent n622 = new NoteEvent(4, thumb, quarter, offsets694);
		int[] offsets695 = { -1 };
		NoteEvent n623 = new NoteEvent(5, middle, quarterDot, offsets695);
		int[] offsets696 = { -4, 2, 1 };
		NoteEvent n624 = new NoteEvent(6, thumb, quarter, offsets696);
		int[] offsets697 = { -3 };
		addGroup(pattern88, 9, n616, n617, n619, n620, n621, n622, n623, n624,
				new NoteEvent(7, index, eighth, offsets697));
		PatternType pattern89 = PatternType.PP44_426;
		int[] offsets698 = { 1 };
		NoteEvent n625 = new NoteEvent(0, thumb, eighth, offsets698);
		// Offset 2 appears alone here, on a thumb half note at step 1, after the step-0 eighth
		// with offset 1.
		int[] offsets699 = { 2 };
		NoteEvent n626 = new NoteEvent(1, thumb, half, offsets699);
		int[] offsets700 = { -3 };
		NoteEvent n627 = new NoteEvent(2, index, eighth, offsets700);
		int[] offsets701 = { -2 };
		NoteEvent n628 = new NoteEvent(3, middle, eighth, offsets701);
		int[] offsets702 = { -1 };
		NoteEvent n629 = new NoteEvent(4, ring, eighth, offsets702);
		int[] offsets703 = { -2 };
		NoteEvent n630 = new NoteEvent(5, middle, eighth, offsets703);
		int[] offsets704 = { -3 };
		NoteEvent n631 = new NoteEvent(6, index, eighth, offsets704);
		int[] offsets705 = { 2 };
		addGroup(pattern89, 3, n625, n626, n627, n628, n629, n630, n631, new NoteEvent(7, thumb, eighth, offsets705));
		PatternType pattern90 = PatternType.PP44_427;
		int[] offsets706 = { 1 };
		NoteEvent n632 = new NoteEvent(0, thumb, eighth, offsets706);
		int[] offsets707 = { 2 };
		NoteEvent n633 = new NoteEvent(1, thumb, half, offsets707);
		int[] offsets708 = { -2 };
		NoteEvent n634 = new NoteEvent(2, middle, eighth, offsets708);
		int[] offsets709 = { -1 };
		NoteEvent n635 = new NoteEvent(3, ring, eighth, offsets709);
		int[] offsets710 = { -2 };
		NoteEvent n636 = new NoteEvent(4, middle, eighth, offsets710);
		int[] offsets711 = { -3 };
		NoteEvent n637 = new NoteEvent(5, index, eighth, offsets711);
		int[] offsets712 = { 2 };
		NoteEvent n638 = new NoteEvent(6, thumb, eighth, offsets712);
		int[] offsets713 = { -3 };
		addGroup(pattern90, 3, n632, n633, n634, n635, n636, n637, n638, new NoteEvent(7, index, eighth, offsets713));
		PatternType pattern91 = PatternType.PP44_427_v;
		int[] offsets714 = { 1 };
		NoteEvent n639 = new NoteEvent(0, thumb, eighth, offsets714);
		int[] offsets715 = { 2 };
		NoteEvent n640 = new NoteEvent(1, thumb, half, offsets715);
		int[] offsets716 = { -4, 2, 1 };
		NoteEvent n641 = new NoteEvent(2, thumb, eighth, offsets716);
		int[] offsets717 = { -3 };
		NoteEvent n642 = new NoteEvent(3, index, eighth, offsets717);
		int[] offsets718 = { -2 };
		NoteEvent n643 = new NoteEvent(4, middle, eighth, offsets718);
		int[] offsets719 = { -3 };
		NoteEvent n644 = new NoteEvent(5, index, eighth, offsets719);
		int[] offsets720 = { 2 };
		NoteEvent n645 = new NoteEvent(6, thumb, eighth, offsets720);
		int[] offsets721 = { -3 };
		addGroup(pattern91, 3, n639, n640, n641, n642, n643, n644, n645, new NoteEvent(7, index, eighth, offsets721));
		PatternType pattern92 = PatternType.PP44_427_v2;
		int[] offsets722 = { 1 };
		NoteEvent n646 = new NoteEvent(0, thumb, eighth, offsets722);
		int[] offsets723 = { 2 };
		NoteEvent n647 = new NoteEvent(1, thumb, half, offsets723);
		int[] offsets724 = { -4, 2, 1 };
		NoteEvent n648 = new NoteEvent(2, thumb, eighth, offsets724);
		int[] offsets725 = { -3 };
		NoteEvent n649 = new NoteEvent(3, index, eighth, offsets725);
		int[] offsets726 = { -1 };
		NoteEvent n650 = new NoteEvent(4, ring, eighth, offsets726);
		int[] offsets727 = { -2 };
		NoteEvent n651 = new NoteEvent(5, middle, eighth, offsets727);
		int[] offsets728 = { -3 };
		NoteEvent n652 = new NoteEvent(6, index, eighth, offsets728);
		int[] offsets729 = { 2 };
		addGroup(pattern92, 3, n646, n647, n648, n649, n650, n651, n652, new NoteEvent(7, thumb, eighth, offsets729));
		PatternType pattern93 = PatternType.PP44_428;
		int[] offsets730 = { 1 };
		NoteEvent n653 = new NoteEvent(0, thumb, eighth, offsets730);
		int[] offsets731 = { 2 };
		NoteEvent n654 = new NoteEvent(1, thumb, half, offsets731);
		int[] offsets732 = { -2 };
		NoteEvent n655 = new NoteEvent(2, middle, eighth, offsets732);
		int[] offsets733 = { -1 };
		NoteEvent n656 = new NoteEvent(3, ring, eighth, offsets733);
		int[] offsets734 = { -2 };
		NoteEvent n657 = new NoteEvent(4, middle, eighth, offsets734);
		int[] offsets735 = { -3 };
		NoteEvent n658 = new NoteEvent(5, index, eighth, offsets735);
		int[] offsets736 = { -2 };
		NoteEvent n659 = new NoteEvent(6, middle, eighth, offsets736);
		int[] offsets737 = { -3 };
		addGroup(pattern93, 3, n653, n654, n655, n656, n657, n658, n659, new NoteEvent(7, index, eighth, offsets737));
		PatternType pattern94 = PatternType.PP44_428_v;
		int[] offsets738 = { 1 };
		NoteEvent n660 = new NoteEvent(0, thumb, eighth, offsets738);
		int[] offsets739 = { 2 };
		NoteEvent n661 = new NoteEvent(1, thumb, half, offsets739);
		int[] offsets740 = { -4, 2, 1 };
		NoteEvent n662 = new NoteEvent(2, thumb, eighth, offsets740);
		int[] offsets741 = { -3 };
		NoteEvent n663 = new NoteEvent(3, index, eighth, offsets741);
		int[] offsets742 = { -2 };
		NoteEvent n664 = new NoteEvent(4, middle, eighth, offsets742);
		int[] offsets743 = { -3 };
		NoteEvent n665 = new NoteEvent(5, index, eighth, offsets743);
		int[] offsets744 = { -2 };
		NoteEvent n666 = new NoteEvent(6, middle, eighth, offsets744);
		int[] offsets745 = { -3 };
		addGroup(pattern94, 3, n660, n661, n662, n663, n664, n665, n666, new NoteEvent(7, index, eighth, offsets745));
		PatternType pattern95 = PatternType.PP44_429;
		int[] offsets746 = { 1 };
		NoteEvent n667 = new NoteEvent(0, thumb, eighth, offsets746);
		int[] offsets747 = { 2 };
		NoteEvent n668 = new NoteEvent(1, thumb, half, offsets747);
		int[] offsets748 = { -3 };
		NoteEvent n669 = new NoteEvent(2, index, eighth, offsets748);
		int[] offsets749 = { -2 };
		NoteEvent n670 = new NoteEvent(3, middle, eighth, offsets749);
		int[] offsets750 = { -3 };
		NoteEvent n671 = new NoteEvent(4, index, eighth, offsets750);
		int[] offsets751 = { -2 };
		NoteEvent n672 = new NoteEvent(5, middle, eighth, offsets751);
		int[] offsets752 = { -3 };
		NoteEvent n673 = new NoteEvent(6, index, eighth, offsets752);
		int[] offsets753 = { -2 };
		addGroup(pattern95, 3, n667, n668, n669, n670, n671, n672, n673, new NoteEvent(7, middle, eighth, offsets753));
		PatternType pattern96 = PatternType.PP44_430;
		int[] offsets754 = { 1 };
		NoteEvent n674 = new NoteEvent(0, thumb, eighth, offsets754);
		int[] offsets755 = { 2 };
		NoteEvent n675 = new NoteEvent(1, thumb, half, offsets755);
		int[] offsets756 = { -3 };
		NoteEvent n676 = new NoteEvent(2, index, eighth, offsets756);
		int[] offsets757 = { -2 };
		NoteEvent n677 = new NoteEvent(3, middle, eighth, offsets757);
		int[] offsets758 = { -1 };
		NoteEvent n678 = new NoteEvent(4, ring, eighth, offsets758);
		int[] offsets759 = { -2 };
		NoteEvent n679 = new NoteEvent(5, middle, eighth, offsets759);
		int[] offsets760 = { -3 };
		NoteEvent n680 = new NoteEvent(6, index, eighth, offsets760);
		int[] offsets761 = { -2 };
		addGroup(pattern96, 4, n674, n675, n676, n677, n678, n679, n680, new NoteEvent(7, middle, eighth, offsets761));
		PatternType pattern97 = PatternType.PP44_431;
		int[] offsets762 = { 1 };
		NoteEvent n681 = new NoteEvent(0, thumb, half, offsets762);
		int[] offsets763 = { -2 };
		// Steps 0 and 4 each carry a thumb half note plus a middle eighth, so both share a step.
		NoteEvent n682 = new NoteEvent(0, middle, eighth, offsets763);
		int[] offsets764 = { -3 };
		NoteEvent n683 = new NoteEvent(1, index, eighth, offsets764);
		int[] offsets765 = { -1 };
		NoteEvent n685 = new NoteEvent(2, ring, eighth, offsets765);
		int[] offsets766 = { -3 };
		NoteEvent n686 = new NoteEvent(3, index, eighth, offsets766);
		int[] offsets767 = { -4, 2, 1 };
		NoteEvent n687 = new NoteEvent(4, thumb, half, offsets767);
		int[] offsets768 = { -2 };
		NoteEvent n688 = new NoteEvent(4, middle, eighth, offsets768);
		int[] offsets769 = { -3 };
		NoteEvent n689 = new NoteEvent(5, index, eighth, offsets769);
		int[] offsets770 = { -1 };
		NoteEvent n690 = new NoteEvent(6, ring, eighth, offsets770);
		int[] offsets771 = { -3 };
		addGroup(pattern97, 4, n681, n682, n683, n685, n686, n687, n688, n689, n690,
				new NoteEvent(7, index, eighth, offsets771));
		PatternType pattern98 = PatternType.PP44_432;
		int[] offsets772 = { 1 };
		NoteEvent n691 = new NoteEvent(0, thumb, half, offsets772);
		int[] offsets773 = { -2 };
		NoteEvent n692 = new NoteEvent(0, middle, eighth, offsets773);
		int[] offsets774 = { -3 };
		NoteEvent n693 = new NoteEvent(1, index, eighth, offsets774);
		int[] offsets775 = { -2 };
		NoteEvent n695 = new NoteEvent(2, middle, eighth, offsets775);
		int[] offsets776 = { -1 };
		NoteEvent n696 = new NoteEvent(3, ring, eighth, offsets776);
		int[] offsets777 = { -4, 2, 1 };
		NoteEvent n697 = new NoteEvent(4, thumb, half, offsets777);
		int[] offsets778 = { -2 };
		NoteEvent n698 = new NoteEvent(4, middle, eighth, offsets778);
		int[] offsets779 = { -3 };
		NoteEvent n699 = new NoteEvent(5, index, eighth, offsets779);
		int[] offsets780 = { -2 };
		NoteEvent n700 = new NoteEvent(6, middle, eighth, offsets780);
		int[] offsets781 = { -1 };
		addGroup(pattern98, 3, n691, n692, n693, n695, n696, n697, n698, n699, n700,
				new NoteEvent(7, ring, eighth, offsets781));
		PatternType pattern99 = PatternType.PP44_433;
		int[] offsets782 = { 1 };
		NoteEvent n701 = new NoteEvent(0, thumb, half, offsets782);
		int[] offsets783 = { -2 };
		NoteEvent n702 = new NoteEvent(0, middle, eighth, offsets783);
		int[] offsets784 = { -1 };
		NoteEvent n703 = new NoteEvent(1, ring, eighth, offsets784);
		int[] offsets785 = { -2 };
		NoteEvent n705 = new NoteEvent(2, middle, eighth, offsets785);
		int[] offsets786 = { -3 };
		NoteEvent n706 = new NoteEvent(3, index, eighth, offsets786);
		int[] offsets787 = { -4, 2, 1 };
		NoteEvent n707 = new NoteEvent(4, thumb, half, offsets787);
		int[] offsets788 = { -2 };
		NoteEvent n708 = new NoteEvent(4, middle, eighth, offsets788);
		int[] offsets789 = { -1 };
		NoteEvent n709 = new NoteEvent(5, ring, eighth, offsets789);
		int[] offsets790 = { -2 };
		NoteEvent n710 = new NoteEvent(6, middle, eighth, offsets790);
		int[] offsets791 = { -3 };
		addGroup(pattern99, 4, n701, n702, n703, n705, n706, n707, n708, n709, n710,
				new NoteEvent(7, index, eighth, offsets791));
		PatternType pattern100 = PatternType.PP44_434;
		int[] offsets792 = { 1 };
		NoteEvent n711 = new NoteEvent(0, thumb, half, offsets792);
		int[] offsets793 = { -2 };
		NoteEvent n712 = new NoteEvent(0, middle, eighth, offsets793);
		int[] offsets794 = { -1 };
		NoteEvent n713 = new NoteEvent(1, ring, eighth, offsets794);
		int[] offsets795 = { -2 };
		NoteEvent n715 = new NoteEvent(2, middle, eighth, offsets795);
		int[] offsets796 = { -3 };
		NoteEvent n716 = new NoteEvent(3, index, eighth, offsets796);
		int[] offsets797 = { -4, 2, 1 };
		NoteEvent n717 = new NoteEvent(4, thumb, half, offsets797);
		int[] offsets798 = { -2 };
		NoteEvent n718 = new NoteEvent(4, middle, eighth, offsets798);
		int[] offsets799 = { -3 };
		NoteEvent n719 = new NoteEvent(5, index, eighth, offsets799);
		int[] offsets800 = { -2 };
		NoteEvent n720 = new NoteEvent(6, middle, eighth, offsets800);
		int[] offsets801 = { -1 };
		addGroup(pattern100, 4, n711, n712, n713, n715, n716, n717, n718, n719, n720,
				new NoteEvent(7, ring, eighth, offsets801));
		PatternType pattern101 = PatternType.PP44_435;
		int[] offsets802 = { 1 };
		NoteEvent n721 = new NoteEvent(0, thumb, half, offsets802);
		int[] offsets803 = { -1 };
		NoteEvent n722 = new NoteEvent(0, ring, eighth, offsets803);
		int[] offsets804 = { -3 };
		NoteEvent n723 = new NoteEvent(1, index, eighth, offsets804);
		int[] offsets805 = { -1 };
		NoteEvent n725 = new NoteEvent(2, ring, eighth, offsets805);
		int[] offsets806 = { -2 };
		NoteEvent n726 = new NoteEvent(3, middle, eighth, offsets806);
		int[] offsets807 = { -4, 2, 1 };
		NoteEvent n727 = new NoteEvent(4, thumb, half, offsets807);
		int[] offsets808 = { -1 };
		NoteEvent n728 = new NoteEvent(4, ring, eighth, offsets808);
		int[] offsets809 = { -3 };
		NoteEvent n729 = new NoteEvent(5, index, eighth, offsets809);
		int[] offsets810 = { -1 };
		NoteEvent n730 = new NoteEvent(6, ring, eighth, offsets810);
		int[] offsets811 = { -2 };
		addGroup(pattern101, 3, n721, n722, n723, n725, n726, n727, n728, n729, n730,
				new NoteEvent(7, middle, eighth, offsets811));
		PatternType pattern102 = PatternType.PP44_436;
		int[] offsets812 = { 1 };
		NoteEvent n731 = new NoteEvent(0, thumb, half, offsets812);
		int[] offsets813 = { -1 };
		NoteEvent n732 = new NoteEvent(0, ring, eighth, offsets813);
		int[] offsets814 = { -2 };
		NoteEvent n733 = new NoteEvent(1, middle, eighth, offsets814);
		int[] offsets815 = { -3 };
		NoteEvent n735 = new NoteEvent(2, index, eighth, offsets815);
		int[] offsets816 = { -2 };
		NoteEvent n736 = new NoteEvent(3, middle, eighth, offsets816);
		int[] offsets817 = { -4, 2, 1 };
		NoteEvent n737 = new NoteEvent(4, thumb, half, offsets817);
		int[] offsets818 = { -1 };
		NoteEvent n738 = new NoteEvent(4, ring, eighth, offsets818);
		int[] offsets819 = { -2 };
		NoteEvent n739 = new NoteEvent(5, middle, eighth, offsets819);
		int[] offsets820 = { -3 };
		NoteEvent n740 = new NoteEvent(6, index, eighth, offsets820);
		int[] offsets821 = { -2 };
		addGroup(pattern102, 3, n731, n732, n733, n735, n736, n737, n738, n739, n740,
				new NoteEvent(7, middle, eighth, offsets821));
		PatternType pattern103 = PatternType.PP44_437;
		int[] offsets822 = { 1 };
		NoteEvent n741 = new NoteEvent(0, thumb, half, offsets822);
		int[] offsets823 = { -3 };
		NoteEvent n742 = new NoteEvent(0, index, eighth, offsets823);
		int[] offsets824 = { -2 };
		NoteEvent n743 = new NoteEvent(1, middle, eighth, offsets824);
		int[] offsets825 = { -1 };
		NoteEvent n745 = new NoteEvent(2, ring, eighth, offsets825);
		int[] offsets826 = { -2 };
		NoteEvent n746 = new NoteEvent(3, middle, eighth, offsets826);
		int[] offsets827 = { -4, 2, 1 };
		NoteEvent n747 = new NoteEvent(4, thumb, half, offsets827);
		int[] offsets828 = { -3 };
		NoteEvent n748 = new NoteEvent(4, index, eighth, offsets828);
		int[] offsets829 = { -2 };
		NoteEvent n749 = new NoteEvent(5, middle, eighth, offsets829);
		int[] offsets830 = { -1 };
		NoteEvent n750 = new NoteEvent(6, ring, eighth, offsets830);
		int[] offsets831 = { -2 };
		addGroup(pattern103, 3, n741, n742, n743, n745, n746, n747, n748, n749, n750,
				new NoteEvent(7, middle, eighth, offsets831));
		PatternType pattern104 = PatternType.PP44_438;
		int[] offsets832 = { 1 };
		NoteEvent n751 = new NoteEvent(0, thumb, half, offsets832);
		int[] offsets833 = { -1 };
		NoteEvent n752 = new NoteEvent(0, ring, eighth, offsets833);
		int[] offsets834 = { -3 };
		NoteEvent n753 = new NoteEvent(1, index, eighth, offsets834);
		int[] offsets835 = { -2 };
		NoteEvent n755 = new NoteEvent(2, middle, eighth, offsets835);
		int[] offsets836 = { -3 };
		NoteEvent n756 = new NoteEvent(3, index, eighth, offsets836);
		int[] offsets837 = { -4, 2, 1 };
		NoteEvent n757 = new NoteEvent(4, thumb, half, offsets837);
		int[] offsets838 = { -1 };
		NoteEvent n758 = new NoteEvent(4, ring, eighth, offsets838);
		int[] offsets839 = { -3 };
		NoteEvent n759 = new NoteEvent(5, index, eighth, offsets839);
		int[] offsets840 = { -2 };
		NoteEvent n760 = new NoteEvent(6, middle, eighth, offsets840);
		int[] offsets841 = { -3 };
		addGroup(pattern104, 4, n751, n752, n753, n755, n756, n757, n758, n759, n760,
				new NoteEvent(7, index, eighth, offsets841));
		PatternType pattern105 = PatternType.PP44_439;
		int[] offsets842 = { 1 };
		NoteEvent n761 = new NoteEvent(0, thumb, half, offsets842);
		int[] offsets843 = { -1 };
		NoteEvent n762 = new NoteEvent(0, ring, eighth, offsets843);
		int[] offsets844 = { -3 };
		NoteEvent n763 = new NoteEvent(1, index, eighth, offsets844);
		int[] offsets845 = { -2 };
		NoteEvent n764 = new NoteEvent(2, middle, eighth, offsets845);
		int[] offsets846 = { -3 };
		NoteEvent n765 = new NoteEvent(3, index, eighth, offsets846);
		int[] offsets847 = { -4, 2, 1 };
		NoteEvent n766 = new NoteEvent(4, thumb, half, offsets847);
		int[] offsets848 = { -3 };
		NoteEvent n767 = new NoteEvent(5, index, eighth, offsets848);
		int[] offsets849 = { -2 };
		NoteEvent n768 = new NoteEvent(6, middle, eighth, offsets849);
		int[] offsets850 = { -3 };
		addGroup(pattern105, 4, n761, n762, n763, n764, n765, n766, n767, n768,
				new NoteEvent(7, index, eighth, offsets850));
		PatternType pattern106 = PatternType.PP44_440;
		int[] offsets851 = { 1 };
		NoteEvent n769 = new NoteEvent(0, thumb, half, offsets851);
		int[] offsets852 = { -1 };
		NoteEvent n770 = new NoteEvent(0, ring, eighth, offsets852);
		int[] offsets853 = { -2 };
		NoteEvent n771 = new NoteEvent(1, middle, eighth, offsets853);
		int[] offsets854 = { -3 };
		NoteEvent n772 = new NoteEvent(2, index, eighth, offsets854);
		int[] offsets855 = { -2 };
		NoteEvent n773 = new NoteEvent(3, middle, eighth, offsets855);
		int[] offsets856 = { -4, 2, 1 };
		NoteEvent n774 = new NoteEvent(4, thumb, half, offsets856);
		int[] offsets857 = { -3 };
		NoteEvent n775 = new NoteEvent(5, index, eighth, offsets857);
		int[] offsets858 = { -2 };
		NoteEvent n776 = new NoteEvent(6, middle, eighth, offsets858);
		int[] offsets859 = { -3 };
		addGroup(pattern106, 4, n769, n770, n771, n772, n773, n774, n775, n776,
				new NoteEvent(7, index, eighth, offsets859));
		PatternType pattern107 = PatternType.PP44_441;
		int[] offsets860 = { 1 };
		NoteEvent n777 = new NoteEvent(0, thumb, half, offsets860);
		int[] offsets861 = { -3 };
		NoteEvent n778 = new NoteEvent(1, index, eighth, offsets861);
		int[] offsets862 = { -2 };
		NoteEvent n779 = new NoteEvent(2, middle, eighth, offsets862);
		int[] offsets863 = { -3 };
		NoteEvent n780 = new NoteEvent(3, index, eighth, offsets863);
		int[] offsets864 = { -4, 2, 1 };
		NoteEvent n781 = new NoteEvent(4, thumb, half, offsets864);
		int[] offsets865 = { -1 };
		NoteEvent n782 = new NoteEvent(5, ring, eighth, offsets865);
		int[] offsets866 = { -2 };
		NoteEvent n783 = new NoteEvent(6, middle, eighth, offsets866);
		int[] offsets867 = { -3 };
		addGroup(pattern107, 4, n777, n778, n779, n780, n781, n782, n783, new NoteEvent(7, index, eighth, offsets867));
		PatternType pattern108 = PatternType.PP44_442;
		int[] offsets868 = { 1 };
		NoteEvent n784 = new NoteEvent(0, thumb, half, offsets868);
		int[] offsets869 = { -2 };
		NoteEvent n785 = new NoteEvent(1, middle, eighth, offsets869);
		int[] offsets870 = { -3 };
		NoteEvent n786 = new NoteEvent(2, index, eighth, offsets870);
		int[] offsets871 = { -2 };
		NoteEvent n787 = new NoteEvent(3, middle, eighth, offsets871);
		int[] offsets872 = { -4, 2, 1 };
		NoteEvent n788 = new NoteEvent(4, thumb, half, offsets872);
		int[] offsets873 = { -1 };
		NoteEvent n789 = new NoteEvent(5, ring, eighth, offsets873);
		int[] offsets874 = { -2 };
		NoteEvent n790 = new NoteEvent(6, middle, eighth, offsets874);
		int[] offsets875 = { -3 };
		addGroup(pattern108, 4, n784, n785, n786, n787, n788, n789, n790, new NoteEvent(7, index, eighth, offsets875));
		PatternType pattern109 = PatternType.PP44_443;
		int[] offsets876 = { 1 };
		NoteEvent n791 = new NoteEvent(0, thumb, half, offsets876);
		int[] offsets877 = { -3 };
		NoteEvent n792 = new NoteEvent(1, index, eighth, offsets877);
		int[] offsets878 = { -2 };
		NoteEvent n793 = new NoteEvent(2, middle, eighth, offsets878);
		int[] offsets879 = { -3 };
		NoteEvent n794 = new NoteEvent(3, index, eighth, offsets879);
		int[] offsets880 = { -4, 2, 1 };
		NoteEvent n795 = new NoteEvent(4, thumb, half, offsets880);
		int[] offsets881 = { -3 };
		NoteEvent n796 = new NoteEvent(5, index, eighth, offsets881);
		int[] offsets882 = { -2 };
		NoteEvent n797 = new NoteEvent(6, middle, eighth, offsets882);
		int[] offsets883 = { -1 };
		addGroup(pattern109, 4, n791, n792, n793, n794, n795, n796, n797, new NoteEvent(7, ring, eighth, offsets883));
		PatternType pattern110 = PatternType.PP44_444;
		int[] offsets884 = { 1 };
		NoteEvent n798 = new NoteEvent(0, thumb, half, offsets884);
		int[] offsets885 = { -2 };
		NoteEvent n799 = new NoteEvent(1, middle, eighth, offsets885);
		int[] offsets886 = { -3 };
		NoteEvent n800 = new NoteEvent(2, index, eighth, offsets886);
		int[] offsets887 = { -2 };
		NoteEvent n801 = new NoteEvent(3, middle, eighth, offsets887);
		int[] offsets888 = { -4, 2, 1 };
		NoteEvent n802 = new NoteEvent(4, thumb, half, offsets888);
		int[] offsets889 = { -3 };
		NoteEvent n803 = new NoteEvent(5, index, eighth, offsets889);
		int[] offsets890 = { -2 };
		NoteEvent n804 = new NoteEvent(6, middle, eighth, offsets890);
		int[] offsets891 = { -1 };
		addGroup(pattern110, 4, n798, n799, n800, n801, n802, n803, n804, new NoteEvent(7, ring, eighth, offsets891));
		return buildSequencesPart3();
	}

	private final List buildSequencesPart3() {
		// continued from the part before: one method would pass the JVM's 64 KB code limit
		Articulation thumb = Articulation.P;
		NoteValue whole = NoteValue.WholeNote;
		Articulation index = Articulation.I;
		NoteValue quarter = NoteValue.QuarterNote;
		Articulation middle = Articulation.M;
		Articulation ring = Articulation.A;
		NoteValue half = NoteValue.HalfNote;
		NoteValue eighth = NoteValue.EighthNote;
		PatternType pattern111 = PatternType.PP44_445;
		int[] offsets892 = { 1 };
		NoteEvent n805 = new NoteEvent(0, thumb, half, offsets892);
		int[] offsets893 = { -3 };
		NoteEvent n806 = new NoteEvent(1, index, eighth, offsets893);
		int[] offsets894 = { -2 };
		NoteEvent n807 = new NoteEvent(2, middle, eighth, offsets894);
		int[] offsets895 = { -1 };
		NoteEvent n808 = new NoteEvent(3, ring, eighth, offsets895);
		int[] offsets896 = { -4, 2, 1 };
		NoteEvent n809 = new NoteEvent(4, thumb, half, offsets896);
		int[] offsets897 = { -2 };
		NoteEvent n810 = new NoteEvent(5, middle, eighth, offsets897);
		int[] offsets898 = { -3 };
		NoteEvent n811 = new NoteEvent(6, index, eighth, offsets898);
		int[] offsets899 = { -2 };
		addGroup(pattern111, 4, n805, n806, n807, n808, n809, n810, n811, new NoteEvent(7, middle, eighth, offsets899));
		PatternType pattern112 = PatternType.PP44_446;
		int[] offsets900 = { 1 };
		NoteEvent n812 = new NoteEvent(0, thumb, half, offsets900);
		int[] offsets901 = { -3 };
		NoteEvent n813 = new NoteEvent(1, index, eighth, offsets901);
		int[] offsets902 = { -2 };
		NoteEvent n814 = new NoteEvent(2, middle, eighth, offsets902);
		int[] offsets903 = { -1 };
		NoteEvent n815 = new NoteEvent(3, ring, eighth, offsets903);
		int[] offsets904 = { -4, 2, 1 };
		NoteEvent n816 = new NoteEvent(4, thumb, half, offsets904);
		int[] offsets905 = { -3 };
		NoteEvent n817 = new NoteEvent(5, index, eighth, offsets905);
		int[] offsets906 = { -2 };
		NoteEvent n818 = new NoteEvent(6, middle, eighth, offsets906);
		int[] offsets907 = { -3 };
		addGroup(pattern112, 4, n812, n813, n814, n815, n816, n817, n818, new NoteEvent(7, index, eighth, offsets907));
		PatternType pattern113 = PatternType.PP44_447;
		int[] offsets908 = { 1 };
		NoteEvent n819 = new NoteEvent(0, thumb, half, offsets908);
		int[] offsets909 = { -3 };
		NoteEvent n820 = new NoteEvent(1, index, eighth, offsets909);
		int[] offsets910 = { -2 };
		NoteEvent n821 = new NoteEvent(2, middle, eighth, offsets910);
		int[] offsets911 = { -1 };
		NoteEvent n822 = new NoteEvent(3, ring, eighth, offsets911);
		int[] offsets912 = { -2 };
		NoteEvent n823 = new NoteEvent(4, middle, eighth, offsets912);
		int[] offsets913 = { -4, 2, 1 };
		NoteEvent n824 = new NoteEvent(5, thumb, half, offsets913);
		int[] offsets914 = { -3 };
		NoteEvent n825 = new NoteEvent(6, index, eighth, offsets914);
		int[] offsets915 = { -2 };
		addGroup(pattern113, 4, n819, n820, n821, n822, n823, n824, n825, new NoteEvent(7, middle, eighth, offsets915));
		PatternType pattern114 = PatternType.PP44_448;
		int[] offsets916 = { 1 };
		NoteEvent n826 = new NoteEvent(0, thumb, half, offsets916);
		int[] offsets917 = { -1 };
		NoteEvent n827 = new NoteEvent(1, ring, eighth, offsets917);
		int[] offsets918 = { -2 };
		NoteEvent n828 = new NoteEvent(2, middle, eighth, offsets918);
		int[] offsets919 = { -3 };
		NoteEvent n829 = new NoteEvent(3, index, eighth, offsets919);
		int[] offsets920 = { -4, 2, 1 };
		NoteEvent n830 = new NoteEvent(4, thumb, half, offsets920);
		int[] offsets921 = { -2 };
		NoteEvent n831 = new NoteEvent(5, middle, eighth, offsets921);
		int[] offsets922 = { -3 };
		NoteEvent n832 = new NoteEvent(6, index, eighth, offsets922);
		int[] offsets923 = { -2 };
		addGroup(pattern114, 4, n826, n827, n828, n829, n830, n831, n832, new NoteEvent(7, middle, eighth, offsets923));
		PatternType pattern115 = PatternType.PP44_449;
		int[] offsets924 = { 1 };
		NoteEvent n833 = new NoteEvent(0, thumb, half, offsets924);
		int[] offsets925 = { -1 };
		NoteEvent n834 = new NoteEvent(1, ring, eighth, offsets925);
		int[] offsets926 = { -2 };
		NoteEvent n835 = new NoteEvent(2, middle, eighth, offsets926);
		int[] offsets927 = { -3 };
		NoteEvent n836 = new NoteEvent(3, index, eighth, offsets927);
		int[] offsets928 = { -4, 2, 1 };
		NoteEvent n837 = new NoteEvent(4, thumb, half, offsets928);
		int[] offsets929 = { -3 };
		NoteEvent n838 = new NoteEvent(5, index, eighth, offsets929);
		int[] offsets930 = { -2 };
		NoteEvent n839 = new NoteEvent(6, middle, eighth, offsets930);
		int[] offsets931 = { -3 };
		addGroup(pattern115, 4, n833, n834, n835, n836, n837, n838, n839, new NoteEvent(7, index, eighth, offsets931));
		PatternType pattern116 = PatternType.PP44_450;
		int[] offsets932 = { 1 };
		NoteEvent n840 = new NoteEvent(0, thumb, whole, offsets932);
		int[] offsets933 = {};
		NoteEvent n841 = new NoteEvent(1, null, eighth, offsets933);
		int[] offsets934 = { -3 };
		NoteEvent n842 = new NoteEvent(2, index, eighth, offsets934);
		int[] offsets935 = { -2 };
		NoteEvent n843 = new NoteEvent(3, middle, eighth, offsets935);
		int[] offsets936 = { -1 };
		NoteEvent n844 = new NoteEvent(4, ring, eighth, offsets936);
		int[] offsets937 = { -4, 2, 1 };
		NoteEvent n845 = new NoteEvent(5, thumb, half, offsets937);
		int[] offsets938 = { -3 };
		NoteEvent n846 = new NoteEvent(5, index, eighth, offsets938);
		int[] offsets939 = { -2 };
		NoteEvent n847 = new NoteEvent(6, middle, eighth, offsets939);
		int[] offsets940 = { -1 };
		addGroup(pattern116, 3, n840, n841, n842, n843, n844, n845, n846, n847,
				new NoteEvent(7, ring, eighth, offsets940));
		PatternType pattern117 = PatternType.PP44_451;
		int[] offsets941 = { 1 };
		NoteEvent n848 = new NoteEvent(0, thumb, whole, offsets941);
		int[] offsets942 = {};
		NoteEvent n849 = new NoteEvent(1, null, eighth, offsets942);
		int[] offsets943 = { -3 };
		NoteEvent n850 = new NoteEvent(2, index, eighth, offsets943);
		int[] offsets944 = { -2 };
		NoteEvent n851 = new NoteEvent(3, middle, eighth, offsets944);
		int[] offsets945 = { -1 };
		NoteEvent n852 = new NoteEvent(4, ring, eighth, offsets945);
		int[] offsets946 = { -3 };
		NoteEvent n853 = new NoteEvent(5, index, eighth, offsets946);
		int[] offsets947 = { -2 };
		NoteEvent n854 = new NoteEvent(6, middle, eighth, offsets947);
		int[] offsets948 = { -1 };
		addGroup(pattern117, 3, n848, n849, n850, n851, n852, n853, n854, new NoteEvent(7, ring, eighth, offsets948));
		PatternType pattern118 = PatternType.PP44_452;
		int[] offsets949 = { 1 };
		NoteEvent n855 = new NoteEvent(0, thumb, whole, offsets949);
		int[] offsets950 = {};
		NoteEvent n856 = new NoteEvent(1, null, eighth, offsets950);
		int[] offsets951 = { -1 };
		NoteEvent n857 = new NoteEvent(2, ring, eighth, offsets951);
		int[] offsets952 = { -2 };
		NoteEvent n858 = new NoteEvent(3, middle, eighth, offsets952);
		int[] offsets953 = { -3 };
		NoteEvent n859 = new NoteEvent(4, index, eighth, offsets953);
		int[] offsets954 = { -4, 2, 1 };
		NoteEvent n860 = new NoteEvent(5, thumb, half, offsets954);
		int[] offsets955 = { -1 };
		NoteEvent n861 = new NoteEvent(5, ring, eighth, offsets955);
		int[] offsets956 = { -2 };
		NoteEvent n862 = new NoteEvent(6, middle, eighth, offsets956);
		int[] offsets957 = { -3 };
		addGroup(pattern118, 3, n855, n856, n857, n858, n859, n860, n861, n862,
				new NoteEvent(7, index, eighth, offsets957));
		PatternType pattern119 = PatternType.PP44_453;
		int[] offsets958 = { 1 };
		NoteEvent n863 = new NoteEvent(0, thumb, whole, offsets958);
		int[] offsets959 = {};
		NoteEvent n864 = new NoteEvent(1, null, eighth, offsets959);
		int[] offsets960 = { -1 };
		NoteEvent n865 = new NoteEvent(2, ring, eighth, offsets960);
		int[] offsets961 = { -2 };
		NoteEvent n866 = new NoteEvent(3, middle, eighth, offsets961);
		int[] offsets962 = { -3 };
		NoteEvent n867 = new NoteEvent(4, index, eighth, offsets962);
		int[] offsets963 = { -1 };
		NoteEvent n868 = new NoteEvent(5, ring, eighth, offsets963);
		int[] offsets964 = { -2 };
		NoteEvent n869 = new NoteEvent(6, middle, eighth, offsets964);
		int[] offsets965 = { -3 };
		addGroup(pattern119, 3, n863, n864, n865, n866, n867, n868, n869, new NoteEvent(7, index, eighth, offsets965));
		PatternType pattern120 = PatternType.PP44_454;
		int[] offsets966 = { 1 };
		NoteEvent n870 = new NoteEvent(0, thumb, whole, offsets966);
		int[] offsets967 = { -3 };
		NoteEvent n871 = new NoteEvent(1, index, eighth, offsets967);
		int[] offsets968 = { -1 };
		NoteEvent n872 = new NoteEvent(2, ring, eighth, offsets968);
		int[] offsets969 = { -2 };
		NoteEvent n873 = new NoteEvent(3, middle, eighth, offsets969);
		int[] offsets970 = { -4, 2, 1 };
		NoteEvent n874 = new NoteEvent(4, thumb, half, offsets970);
		int[] offsets971 = { -3 };
		NoteEvent n875 = new NoteEvent(5, index, eighth, offsets971);
		int[] offsets972 = { -1 };
		NoteEvent n876 = new NoteEvent(6, ring, eighth, offsets972);
		int[] offsets973 = { -2 };
		addGroup(pattern120, 3, n870, n871, n872, n873, n874, n875, n876, new NoteEvent(7, middle, eighth, offsets973));
		PatternType pattern121 = PatternType.PP44_455;
		int[] offsets974 = { 1 };
		NoteEvent n877 = new NoteEvent(0, thumb, whole, offsets974);
		int[] offsets975 = { -2 };
		NoteEvent n878 = new NoteEvent(1, middle, eighth, offsets975);
		int[] offsets976 = { -1 };
		NoteEvent n879 = new NoteEvent(2, ring, eighth, offsets976);
		int[] offsets977 = { -3 };
		NoteEvent n880 = new NoteEvent(3, index, eighth, offsets977);
		int[] offsets978 = { -4, 2, 1 };
		NoteEvent n881 = new NoteEvent(4, thumb, half, offsets978);
		int[] offsets979 = { -2 };
		NoteEvent n882 = new NoteEvent(5, middle, eighth, offsets979);
		int[] offsets980 = { -1 };
		NoteEvent n883 = new NoteEvent(6, ring, eighth, offsets980);
		int[] offsets981 = { -3 };
		addGroup(pattern121, 3, n877, n878, n879, n880, n881, n882, n883, new NoteEvent(7, index, eighth, offsets981));
		PatternType pattern122 = PatternType.PP44_456;
		int[] offsets982 = { 1 };
		NoteEvent n884 = new NoteEvent(0, thumb, whole, offsets982);
		int[] offsets983 = { -2 };
		NoteEvent n885 = new NoteEvent(1, middle, eighth, offsets983);
		int[] offsets984 = { -1 };
		NoteEvent n886 = new NoteEvent(2, ring, eighth, offsets984);
		int[] offsets985 = { -3 };
		NoteEvent n887 = new NoteEvent(3, index, eighth, offsets985);
		int[] offsets986 = { -4, 2, 1 };
		NoteEvent n888 = new NoteEvent(4, thumb, half, offsets986);
		int[] offsets987 = { -1 };
		NoteEvent n889 = new NoteEvent(5, ring, eighth, offsets987);
		int[] offsets988 = { -2 };
		NoteEvent n890 = new NoteEvent(6, middle, eighth, offsets988);
		int[] offsets989 = { -3 };
		addGroup(pattern122, 4, n884, n885, n886, n887, n888, n889, n890, new NoteEvent(7, index, eighth, offsets989));
		PatternType pattern123 = PatternType.PP44_457;
		int[] offsets990 = { 1 };
		NoteEvent n891 = new NoteEvent(0, thumb, whole, offsets990);
		int[] offsets991 = { -2 };
		NoteEvent n892 = new NoteEvent(1, middle, eighth, offsets991);
		int[] offsets992 = { -1 };
		NoteEvent n893 = new NoteEvent(2, ring, eighth, offsets992);
		int[] offsets993 = { -3 };
		NoteEvent n894 = new NoteEvent(3, index, eighth, offsets993);
		int[] offsets994 = { -4, 2, 1 };
		NoteEvent n895 = new NoteEvent(4, thumb, half, offsets994);
		int[] offsets995 = { -3 };
		NoteEvent n896 = new NoteEvent(5, index, eighth, offsets995);
		int[] offsets996 = { -2 };
		NoteEvent n897 = new NoteEvent(6, middle, eighth, offsets996);
		int[] offsets997 = { -1 };
		addGroup(pattern123, 4, n891, n892, n893, n894, n895, n896, n897, new NoteEvent(7, ring, eighth, offsets997));
		PatternType pattern124 = PatternType.PP44_458;
		int[] offsets998 = { 1 };
		NoteEvent n898 = new NoteEvent(0, thumb, whole, offsets998);
		int[] offsets999 = { -3 };
		NoteEvent n899 = new NoteEvent(1, index, eighth, offsets999);
		int[] offsets1000 = { -2 };
		NoteEvent n900 = new NoteEvent(2, middle, eighth, offsets1000);
		int[] offsets1001 = { -1 };
		NoteEvent n901 = new NoteEvent(3, ring, eighth, offsets1001);
		int[] offsets1002 = { -3 };
		NoteEvent n902 = new NoteEvent(4, index, eighth, offsets1002);
		int[] offsets1003 = { -2 };
		NoteEvent n903 = new NoteEvent(5, middle, eighth, offsets1003);
		int[] offsets1004 = { -4, 2, 1 };
		NoteEvent n904 = new NoteEvent(6, thumb, quarter, offsets1004);
		int[] offsets1005 = { -3 };
		addGroup(pattern124, 4, n898, n899, n900, n901, n902, n903, n904, new NoteEvent(7, index, eighth, offsets1005));
		PatternType pattern125 = PatternType.PP44_459;
		int[] offsets1006 = { 1 };
		NoteEvent n905 = new NoteEvent(0, thumb, whole, offsets1006);
		int[] offsets1007 = { -3 };
		NoteEvent n906 = new NoteEvent(1, index, eighth, offsets1007);
		int[] offsets1008 = { -2 };
		NoteEvent n907 = new NoteEvent(2, middle, eighth, offsets1008);
		int[] offsets1009 = { -1 };
		NoteEvent n908 = new NoteEvent(3, ring, eighth, offsets1009);
		int[] offsets1010 = { -2 };
		NoteEvent n909 = new NoteEvent(4, middle, eighth, offsets1010);
		int[] offsets1011 = { -3 };
		NoteEvent n910 = new NoteEvent(5, index, eighth, offsets1011);
		int[] offsets1012 = { -4, 2, 1 };
		NoteEvent n911 = new NoteEvent(6, thumb, quarter, offsets1012);
		int[] offsets1013 = { -1 };
		addGroup(pattern125, 4, n905, n906, n907, n908, n909, n910, n911, new NoteEvent(7, ring, eighth, offsets1013));
		PatternType pattern126 = PatternType.PP44_460;
		int[] offsets1014 = { 1 };
		NoteEvent n912 = new NoteEvent(0, thumb, whole, offsets1014);
		int[] offsets1015 = { -3 };
		NoteEvent n913 = new NoteEvent(1, index, eighth, offsets1015);
		int[] offsets1016 = { -2 };
		NoteEvent n914 = new NoteEvent(2, middle, eighth, offsets1016);
		int[] offsets1017 = { -1 };
		NoteEvent n915 = new NoteEvent(3, ring, eighth, offsets1017);
		int[] offsets1018 = { -2 };
		NoteEvent n916 = new NoteEvent(4, middle, eighth, offsets1018);
		int[] offsets1019 = { -3 };
		NoteEvent n917 = new NoteEvent(5, index, eighth, offsets1019);
		int[] offsets1020 = { -2 };
		NoteEvent n918 = new NoteEvent(6, middle, eighth, offsets1020);
		int[] offsets1021 = { -3 };
		addGroup(pattern126, 4, n912, n913, n914, n915, n916, n917, n918, new NoteEvent(7, index, eighth, offsets1021));
		PatternType pattern127 = PatternType.PP44_460_v1;
		int[] offsets1022 = { 1 };
		NoteEvent n919 = new NoteEvent(0, thumb, whole, offsets1022);
		int[] offsets1023 = { -3 };
		NoteEvent n920 = new NoteEvent(1, index, eighth, offsets1023);
		int[] offsets1024 = { -2 };
		NoteEvent n921 = new NoteEvent(2, middle, eighth, offsets1024);
		int[] offsets1025 = { -1 };
		NoteEvent n922 = new NoteEvent(3, ring, eighth, offsets1025);
		int[] offsets1026 = { -3 };
		NoteEvent n923 = new NoteEvent(4, index, eighth, offsets1026);
		int[] offsets1027 = { -2 };
		NoteEvent n924 = new NoteEvent(5, middle, eighth, offsets1027);
		int[] offsets1028 = { -3 };
		NoteEvent n925 = new NoteEvent(6, index, eighth, offsets1028);
		int[] offsets1029 = { -2 };
		addGroup(pattern127, 4, n919, n920, n921, n922, n923, n924, n925, new NoteEvent(7, middle, eighth, offsets1029));
		PatternType pattern128 = PatternType.PP44_460_v2;
		int[] offsets1030 = { 1 };
		NoteEvent n926 = new NoteEvent(0, thumb, whole, offsets1030);
		int[] offsets1031 = { -4 };
		NoteEvent n927 = new NoteEvent(1, index, eighth, offsets1031);
		int[] offsets1032 = { -3 };
		NoteEvent n928 = new NoteEvent(2, middle, eighth, offsets1032);
		int[] offsets1033 = { -2 };
		NoteEvent n929 = new NoteEvent(3, ring, eighth, offsets1033);
		int[] offsets1034 = { -3 };
		NoteEvent n930 = new NoteEvent(4, middle, eighth, offsets1034);
		int[] offsets1035 = { -4 };
		NoteEvent n931 = new NoteEvent(5, index, eighth, offsets1035);
		int[] offsets1036 = { -3 };
		NoteEvent n932 = new NoteEvent(6, middle, eighth, offsets1036);
		int[] offsets1037 = { -4 };
		addGroup(pattern128, 5, n926, n927, n928, n929, n930, n931, n932, new NoteEvent(7, index, eighth, offsets1037));
		PatternType pattern129 = PatternType.PP44_461;
		int[] offsets1038 = { 1 };
		NoteEvent n933 = new NoteEvent(0, thumb, half, offsets1038);
		int[] offsets1039 = { -3 };
		NoteEvent n934 = new NoteEvent(1, index, quarter, offsets1039);
		// Step 1 carries three quarter-note events (index, middle, ring) together.
		int[] offsets1040 = { -2 };
		NoteEvent n935 = new NoteEvent(1, middle, quarter, offsets1040);
		int[] offsets1041 = { -1 };
		NoteEvent n936 = new NoteEvent(1, ring, quarter, offsets1041);
		int[] offsets1042 = { 1 };
		NoteEvent n937 = new NoteEvent(2, thumb, half, offsets1042);
		int[] offsets1043 = { -3 };
		NoteEvent n938 = new NoteEvent(3, index, quarter, offsets1043);
		int[] offsets1044 = { -2 };
		NoteEvent n939 = new NoteEvent(3, middle, quarter, offsets1044);
		int[] offsets1045 = { -1 };
		addGroup(pattern129, 2, n933, n934, n935, n936, n937, n938, n939, new NoteEvent(3, ring, quarter, offsets1045));
		PatternType pattern130 = PatternType.PP44_461_ab;
		int[] offsets1046 = { 1 };
		NoteEvent n940 = new NoteEvent(0, thumb, half, offsets1046);
		int[] offsets1047 = { -3 };
		NoteEvent n941 = new NoteEvent(1, index, quarter, offsets1047);
		int[] offsets1048 = { -2 };
		NoteEvent n942 = new NoteEvent(1, middle, quarter, offsets1048);
		int[] offsets1049 = { -1 };
		NoteEvent n943 = new NoteEvent(1, ring, quarter, offsets1049);
		int[] offsets1050 = { -4, 2, 1 };
		NoteEvent n944 = new NoteEvent(2, thumb, half, offsets1050);
		int[] offsets1051 = { -3 };
		NoteEvent n945 = new NoteEvent(3, index, quarter, offsets1051);
		int[] offsets1052 = { -2 };
		NoteEvent n946 = new NoteEvent(3, middle, quarter, offsets1052);
		int[] offsets1053 = { -1 };
		// This last event repeats step 3 and follows two other step-3 events. Steps in these
		// groups run only 0 to 3.
		addGroup(pattern130, 6, n940, n941, n942, n943, n944, n945, n946, new NoteEvent(3, ring, quarter, offsets1053));
		PatternType pattern131 = PatternType.PP44_462;
		int[] offsets1054 = { 1 };
		NoteEvent n947 = new NoteEvent(0, thumb, half, offsets1054);
		// Steps 0 to 3 each hold several events here, 14 in all. The whole varargs list is in one
		// call.
		int[] offsets1055 = { -3 };
		NoteEvent n948 = new NoteEvent(0, index, quarter, offsets1055);
		int[] offsets1056 = { -2 };
		NoteEvent n949 = new NoteEvent(0, middle, quarter, offsets1056);
		int[] offsets1057 = { -1 };
		NoteEvent n951 = new NoteEvent(0, ring, quarter, offsets1057);
		int[] offsets1058 = { -3 };
		NoteEvent n953 = new NoteEvent(1, index, quarter, offsets1058);
		int[] offsets1059 = { -2 };
		NoteEvent n954 = new NoteEvent(1, middle, quarter, offsets1059);
		int[] offsets1060 = { -1 };
		NoteEvent n956 = new NoteEvent(1, ring, quarter, offsets1060);
		int[] offsets1061 = { 1 };
		NoteEvent n958 = new NoteEvent(2, thumb, half, offsets1061);
		int[] offsets1062 = { -3 };
		NoteEvent n959 = new NoteEvent(2, index, quarter, offsets1062);
		int[] offsets1063 = { -2 };
		NoteEvent n960 = new NoteEvent(2, middle, quarter, offsets1063);
		int[] offsets1064 = { -1 };
		NoteEvent n961 = new NoteEvent(2, ring, quarter, offsets1064);
		int[] offsets1065 = { -3 };
		NoteEvent n962 = new NoteEvent(3, index, quarter, offsets1065);
		int[] offsets1066 = { -2 };
		NoteEvent n963 = new NoteEvent(3, middle, quarter, offsets1066);
		int[] offsets1067 = { -1 };
		addGroup(pattern131, 5, n947, n948, n949, n951, n953, n954, n956, n958, n959, n960, n961, n962, n963,
				new NoteEvent(3, ring, quarter, offsets1067));
		PatternType pattern132 = PatternType.PP44_462_ab;
		int[] offsets1068 = { 1 };
		NoteEvent n964 = new NoteEvent(0, thumb, half, offsets1068);
		int[] offsets1069 = { -3 };
		NoteEvent n965 = new NoteEvent(0, index, quarter, offsets1069);
		int[] offsets1070 = { -2 };
		NoteEvent n966 = new NoteEvent(0, middle, quarter, offsets1070);
		int[] offsets1071 = { -1 };
		NoteEvent n968 = new NoteEvent(0, ring, quarter, offsets1071);
		int[] offsets1072 = { -3 };
		NoteEvent n970 = new NoteEvent(1, index, quarter, offsets1072);
		int[] offsets1073 = { -2 };
		NoteEvent n971 = new NoteEvent(1, middle, quarter, offsets1073);
		int[] offsets1074 = { -1 };
		NoteEvent n973 = new NoteEvent(1, ring, quarter, offsets1074);
		int[] offsets1075 = { -4, 2, 1 };
		NoteEvent n976 = new NoteEvent(2, thumb, half, offsets1075);
		int[] offsets1076 = { -3 };
		NoteEvent n977 = new NoteEvent(2, index, quarter, offsets1076);
		int[] offsets1077 = { -2 };
		NoteEvent n978 = new NoteEvent(2, middle, quarter, offsets1077);
		int[] offsets1078 = { -1 };
		NoteEvent n979 = new NoteEvent(2, ring, quarter, offsets1078);
		int[] offsets1079 = { -3 };
		NoteEvent n980 = new NoteEvent(3, index, quarter, offsets1079);
		int[] offsets1080 = { -2 };
		NoteEvent n981 = new NoteEvent(3, middle, quarter, offsets1080);
		int[] offsets1081 = { -1 };
		addGroup(pattern132, 6, n964, n965, n966, n968, n970, n971, n973, n976, n977, n978, n979, n980, n981,
				new NoteEvent(3, ring, quarter, offsets1081));
		PatternType pattern133 = PatternType.PP44_462_v1;
		int[] offsets1082 = { 1 };
		NoteEvent n982 = new NoteEvent(0, thumb, half, offsets1082);
		int[] offsets1083 = { -3 };
		NoteEvent n983 = new NoteEvent(1, index, quarter, offsets1083);
		int[] offsets1084 = { -2 };
		NoteEvent n984 = new NoteEvent(1, middle, quarter, offsets1084);
		int[] offsets1085 = { -1 };
		NoteEvent n986 = new NoteEvent(1, ring, quarter, offsets1085);
		int[] offsets1086 = { -4, 2, 1 };
		NoteEvent n990 = new NoteEvent(2, thumb, half, offsets1086);
		int[] offsets1087 = { -3 };
		NoteEvent n991 = new NoteEvent(2, index, quarter, offsets1087);
		int[] offsets1088 = { -2 };
		NoteEvent n992 = new NoteEvent(2, middle, quarter, offsets1088);
		int[] offsets1089 = { -1 };
		NoteEvent n993 = new NoteEvent(2, ring, quarter, offsets1089);
		int[] offsets1090 = { -3 };
		NoteEvent n994 = new NoteEvent(3, index, quarter, offsets1090);
		int[] offsets1091 = { -2 };
		NoteEvent n995 = new NoteEvent(3, middle, quarter, offsets1091);
		int[] offsets1092 = { -1 };
		addGroup(pattern133, 5, n982, n983, n984, n986, n990, n991, n992, n993, n994, n995,
				new NoteEvent(3, ring, quarter, offsets1092));
		PatternType pattern134 = PatternType.PP44_462_v2;
		int[] offsets1093 = { 1 };
		NoteEvent n996 = new NoteEvent(0, thumb, half, offsets1093);
		int[] offsets1094 = { -3 };
		NoteEvent n997 = new NoteEvent(0, index, quarter, offsets1094);
		int[] offsets1095 = { -2 };
		NoteEvent n998 = new NoteEvent(0, middle, quarter, offsets1095);
		int[] offsets1096 = { -1 };
		NoteEvent n1000 = new NoteEvent(0, ring, quarter, offsets1096);
		int[] offsets1097 = { -3 };
		NoteEvent n1002 = new NoteEvent(1, index, quarter, offsets1097);
		int[] offsets1098 = { -2 };
		NoteEvent n1003 = new NoteEvent(1, middle, quarter, offsets1098);
		int[] offsets1099 = { -1 };
		NoteEvent n1004 = new NoteEvent(1, ring, quarter, offsets1099);
		int[] offsets1100 = { -4, 2, 1 };
		NoteEvent n1005 = new NoteEvent(2, thumb, half, offsets1100);
		int[] offsets1101 = { -3 };
		NoteEvent n1006 = new NoteEvent(3, index, quarter, offsets1101);
		int[] offsets1102 = { -2 };
		NoteEvent n1007 = new NoteEvent(3, middle, quarter, offsets1102);
		int[] offsets1103 = { -1 };
		addGroup(pattern134, 5, n996, n997, n998, n1000, n1002, n1003, n1004, n1005, n1006, n1007,
				new NoteEvent(3, ring, quarter, offsets1103));
		PatternType pattern135 = PatternType.PP44_462_v3;
		int[] offsets1104 = { 1 };
		NoteEvent n1008 = new NoteEvent(0, thumb, half, offsets1104);
		int[] offsets1105 = { -3 };
		NoteEvent n1009 = new NoteEvent(0, index, quarter, offsets1105);
		int[] offsets1106 = { -2 };
		NoteEvent n1010 = new NoteEvent(0, middle, quarter, offsets1106);
		int[] offsets1107 = { -1 };
		NoteEvent n1012 = new NoteEvent(0, ring, quarter, offsets1107);
		int[] offsets1108 = { -3 };
		NoteEvent n1014 = new NoteEvent(1, index, quarter, offsets1108);
		int[] offsets1109 = { -2 };
		NoteEvent n1015 = new NoteEvent(1, middle, quarter, offsets1109);
		int[] offsets1110 = { -1 };
		NoteEvent n1016 = new NoteEvent(1, ring, quarter, offsets1110);
		int[] offsets1111 = { -4, 2, 1 };
		NoteEvent n1017 = new NoteEvent(2, thumb, half, offsets1111);
		int[] offsets1112 = { -3 };
		NoteEvent n1018 = new NoteEvent(2, index, quarter, offsets1112);
		int[] offsets1113 = { -2 };
		NoteEvent n1019 = new NoteEvent(2, middle, quarter, offsets1113);
		int[] offsets1114 = { -1 };
		NoteEvent n1020 = new NoteEvent(2, ring, quarter, offsets1114);
		int[] offsets1115 = {};
		addGroup(pattern135, 5, n1008, n1009, n1010, n1012, n1014, n1015, n1016, n1017, n1018, n1019, n1020,
				new NoteEvent(3, null, quarter, offsets1115));
		PatternType pattern136 = PatternType.PP44_462_v4;
		int[] offsets1116 = { 1 };
		NoteEvent n1021 = new NoteEvent(0, thumb, half, offsets1116);
		int[] offsets1117 = { -3 };
		NoteEvent n1022 = new NoteEvent(0, index, quarter, offsets1117);
		int[] offsets1118 = { -2 };
		NoteEvent n1023 = new NoteEvent(0, middle, quarter, offsets1118);
		int[] offsets1119 = { -1 };
		NoteEvent n1025 = new NoteEvent(0, ring, quarter, offsets1119);
		int[] offsets1120 = {};
		// A null-finger quarter fills step 1 of this group.
		NoteEvent n1028 = new NoteEvent(1, null, quarter, offsets1120);
		int[] offsets1121 = { -4, 2, 1 };
		NoteEvent n1030 = new NoteEvent(2, thumb, half, offsets1121);
		int[] offsets1122 = { -3 };
		NoteEvent n1031 = new NoteEvent(2, index, quarter, offsets1122);
		int[] offsets1123 = { -2 };
		NoteEvent n1032 = new NoteEvent(2, middle, quarter, offsets1123);
		int[] offsets1124 = { -1 };
		NoteEvent n1033 = new NoteEvent(2, ring, quarter, offsets1124);
		int[] offsets1125 = { -3 };
		NoteEvent n1034 = new NoteEvent(3, index, quarter, offsets1125);
		int[] offsets1126 = { -2 };
		NoteEvent n1035 = new NoteEvent(3, middle, quarter, offsets1126);
		int[] offsets1127 = { -1 };
		addGroup(pattern136, 5, n1021, n1022, n1023, n1025, n1028, n1030, n1031, n1032, n1033, n1034, n1035,
				new NoteEvent(3, ring, quarter, offsets1127));
		PatternType pattern137 = PatternType.PP44_462_v5;
		int[] offsets1128 = { 1 };
		NoteEvent n1036 = new NoteEvent(0, thumb, half, offsets1128);
		int[] offsets1129 = { -3 };
		NoteEvent n1037 = new NoteEvent(1, index, quarter, offsets1129);
		int[] offsets1130 = { -2 };
		NoteEvent n1038 = new NoteEvent(1, middle, quarter, offsets1130);
		int[] offsets1131 = { -1 };
		NoteEvent n1039 = new NoteEvent(1, ring, quarter, offsets1131);
		int[] offsets1132 = { -4, 2, 1 };
		NoteEvent n1040 = new NoteEvent(2, thumb, half, offsets1132);
		int[] offsets1133 = {};
		// Only five events, and the null-finger event closes step 3. Steps are not all filled with
		// fingered events.
		addGroup(pattern137, 5, n1036, n1037, n1038, n1039, n1040, new NoteEvent(3, null, quarter, offsets1133));
		PatternType pattern138 = PatternType.PP44_462_v6;
		int[] offsets1134 = { 1 };
		NoteEvent n1041 = new NoteEvent(0, thumb, half, offsets1134);
		int[] offsets1135 = { -3 };
		NoteEvent n1042 = new NoteEvent(0, index, quarter, offsets1135);
		int[] offsets1136 = { -2 };
		NoteEvent n1043 = new NoteEvent(0, middle, quarter, offsets1136);
		int[] offsets1137 = { -1 };
		NoteEvent n1044 = new NoteEvent(0, ring, quarter, offsets1137);
		int[] offsets1138 = {};
		NoteEvent n1045 = new NoteEvent(1, null, quarter, offsets1138);
		int[] offsets1139 = { -4, 2, 1 };
		NoteEvent n1046 = new NoteEvent(2, thumb, half, offsets1139);
		int[] offsets1140 = { -3 };
		NoteEvent n1047 = new NoteEvent(3, index, quarter, offsets1140);
		int[] offsets1141 = { -2 };
		NoteEvent n1048 = new NoteEvent(3, middle, quarter, offsets1141);
		int[] offsets1142 = { -1 };
		addGroup(pattern138, 5, n1041, n1042, n1043, n1044, n1045, n1046, n1047, n1048,
				new NoteEvent(3, ring, quarter, offsets1142));
		PatternType pattern139 = PatternType.PP44_463;
		int[] offsets1143 = { 1 };
		NoteEvent n1049 = new NoteEvent(0, thumb, whole, offsets1143);
		int[] offsets1144 = { -3 };
		NoteEvent n1050 = new NoteEvent(0, index, quarter, offsets1144);
		int[] offsets1145 = { -2 };
		NoteEvent n1051 = new NoteEvent(0, middle, quarter, offsets1145);
		int[] offsets1146 = { -1 };
		NoteEvent n1053 = new NoteEvent(0, ring, quarter, offsets1146);
		int[] offsets1147 = { -3 };
		NoteEvent n1055 = new NoteEvent(1, index, quarter, offsets1147);
		int[] offsets1148 = { -2 };
		NoteEvent n1056 = new NoteEvent(1, middle, quarter, offsets1148);
		int[] offsets1149 = { -1 };
		NoteEvent n1058 = new NoteEvent(1, ring, quarter, offsets1149);
		int[] offsets1150 = { -3 };
		NoteEvent n1059 = new NoteEvent(2, index, quarter, offsets1150);
		int[] offsets1151 = { -2 };
		NoteEvent n1060 = new NoteEvent(2, middle, quarter, offsets1151);
		int[] offsets1152 = { -1 };
		NoteEvent n1061 = new NoteEvent(2, ring, quarter, offsets1152);
		int[] offsets1153 = { -3 };
		NoteEvent n1062 = new NoteEvent(3, index, quarter, offsets1153);
		int[] offsets1154 = { -2 };
		NoteEvent n1063 = new NoteEvent(3, middle, quarter, offsets1154);
		int[] offsets1155 = { -1 };
		addGroup(pattern139, 2, n1049, n1050, n1051, n1053, n1055, n1056, n1058, n1059, n1060, n1061, n1062, n1063,
				new NoteEvent(3, ring, quarter, offsets1155));
		PatternType pattern140 = PatternType.PP44_464;
		int[] offsets1156 = { 1 };
		NoteEvent n1064 = new NoteEvent(0, thumb, whole, offsets1156);
		int[] offsets1157 = { -3 };
		NoteEvent n1065 = new NoteEvent(1, index, quarter, offsets1157);
		int[] offsets1158 = { -2 };
		NoteEvent n1066 = new NoteEvent(1, middle, quarter, offsets1158);
		int[] offsets1159 = { -1 };
		NoteEvent n1068 = new NoteEvent(1, ring, quarter, offsets1159);
		int[] offsets1160 = { -3 };
		NoteEvent n1069 = new NoteEvent(2, index, quarter, offsets1160);
		int[] offsets1161 = { -2 };
		NoteEvent n1070 = new NoteEvent(2, middle, quarter, offsets1161);
		int[] offsets1162 = { -1 };
		NoteEvent n1071 = new NoteEvent(2, ring, quarter, offsets1162);
		int[] offsets1163 = { -3 };
		NoteEvent n1072 = new NoteEvent(3, index, quarter, offsets1163);
		int[] offsets1164 = { -2 };
		NoteEvent n1073 = new NoteEvent(3, middle, quarter, offsets1164);
		int[] offsets1165 = { -1 };
		addGroup(pattern140, 2, n1064, n1065, n1066, n1068, n1069, n1070, n1071, n1072, n1073,
				new NoteEvent(3, ring, quarter, offsets1165));
		PatternType pattern141 = PatternType.PP44_465;
		int[] offsets1166 = { 1 };
		NoteEvent n1074 = new NoteEvent(0, thumb, whole, offsets1166);
		int[] offsets1167 = {};
		NoteEvent n1075 = new NoteEvent(1, null, quarter, offsets1167);
		int[] offsets1168 = { -3 };
		NoteEvent n1076 = new NoteEvent(2, index, quarter, offsets1168);
		int[] offsets1169 = { -2 };
		NoteEvent n1077 = new NoteEvent(2, middle, quarter, offsets1169);
		int[] offsets1170 = { -1 };
		NoteEvent n1078 = new NoteEvent(2, ring, quarter, offsets1170);
		int[] offsets1171 = { -3 };
		NoteEvent n1079 = new NoteEvent(3, index, quarter, offsets1171);
		int[] offsets1172 = { -2 };
		NoteEvent n1080 = new NoteEvent(3, middle, quarter, offsets1172);
		int[] offsets1173 = { -1 };
		addGroup(pattern141, 2, n1074, n1075, n1076, n1077, n1078, n1079, n1080,
				new NoteEvent(3, ring, quarter, offsets1173));
		PatternType pattern142 = PatternType.PP44_465_v1;
		int[] offsets1174 = { 1 };
		NoteEvent n1081 = new NoteEvent(0, thumb, whole, offsets1174);
		int[] offsets1175 = { -3 };
		NoteEvent n1082 = new NoteEvent(1, index, quarter, offsets1175);
		int[] offsets1176 = { -2 };
		NoteEvent n1083 = new NoteEvent(1, middle, quarter, offsets1176);
		int[] offsets1177 = { -1 };
		NoteEvent n1084 = new NoteEvent(1, ring, quarter, offsets1177);
		int[] offsets1178 = {};
		NoteEvent n1085 = new NoteEvent(2, null, quarter, offsets1178);
		int[] offsets1179 = { -3 };
		NoteEvent n1086 = new NoteEvent(3, index, quarter, offsets1179);
		int[] offsets1180 = { -2 };
		NoteEvent n1087 = new NoteEvent(3, middle, quarter, offsets1180);
		int[] offsets1181 = { -1 };
		addGroup(pattern142, 2, n1081, n1082, n1083, n1084, n1085, n1086, n1087,
				new NoteEvent(3, ring, quarter, offsets1181));
		PatternType pattern143 = PatternType.PP44_465_v2;
		int[] offsets1182 = { 1 };
		NoteEvent n1088 = new NoteEvent(0, thumb, whole, offsets1182);
		int[] offsets1183 = { -3 };
		NoteEvent n1089 = new NoteEvent(1, index, quarter, offsets1183);
		int[] offsets1184 = { -2 };
		NoteEvent n1090 = new NoteEvent(1, middle, quarter, offsets1184);
		int[] offsets1185 = { -1 };
		NoteEvent n1091 = new NoteEvent(1, ring, quarter, offsets1185);
		int[] offsets1186 = { -3 };
		NoteEvent n1092 = new NoteEvent(2, index, quarter, offsets1186);
		int[] offsets1187 = { -2 };
		NoteEvent n1093 = new NoteEvent(2, middle, quarter, offsets1187);
		int[] offsets1188 = { -1 };
		NoteEvent n1094 = new NoteEvent(2, ring, quarter, offsets1188);
		int[] offsets1189 = {};
		addGroup(pattern143, 2, n1088, n1089, n1090, n1091, n1092, n1093, n1094,
				new NoteEvent(3, null, quarter, offsets1189));
		PatternType pattern144 = PatternType.PP44_466;
		int[] offsets1190 = { 1 };
		NoteEvent n1095 = new NoteEvent(0, thumb, whole, offsets1190);
		int[] offsets1191 = { -3 };
		NoteEvent n1096 = new NoteEvent(1, index, quarter, offsets1191);
		int[] offsets1192 = { -2 };
		NoteEvent n1097 = new NoteEvent(1, middle, quarter, offsets1192);
		int[] offsets1193 = { -1 };
		NoteEvent n1098 = new NoteEvent(1, ring, quarter, offsets1193);
		int[] offsets1194 = { -3 };
		NoteEvent n1099 = new NoteEvent(2, index, quarter, offsets1194);
		int[] offsets1195 = { -2 };
		NoteEvent n1100 = new NoteEvent(2, middle, quarter, offsets1195);
		int[] offsets1196 = { -1 };
		NoteEvent n1101 = new NoteEvent(2, ring, quarter, offsets1196);
		int[] offsets1197 = { -4, 2, 1 };
		addGroup(pattern144, 3, n1095, n1096, n1097, n1098, n1099, n1100, n1101,
				new NoteEvent(3, thumb, half, offsets1197));
		PatternType pattern145 = PatternType.PP44_467;
		int[] offsets1198 = { 1 };
		NoteEvent n1102 = new NoteEvent(0, thumb, half, offsets1198);
		int[] offsets1199 = { -3 };
		NoteEvent n1103 = new NoteEvent(1, index, eighth, offsets1199);
		int[] offsets1200 = { -2 };
		NoteEvent n1104 = new NoteEvent(2, middle, eighth, offsets1200);
		int[] offsets1201 = { -3 };
		NoteEvent n1105 = new NoteEvent(3, index, eighth, offsets1201);
		int[] offsets1202 = { -4, 2, 1 };
		NoteEvent n1106 = new NoteEvent(4, thumb, half, offsets1202);
		int[] offsets1203 = { -1 };
		NoteEvent n1107 = new NoteEvent(4, ring, eighth, offsets1203);
		int[] offsets1204 = { -3 };
		NoteEvent n1108 = new NoteEvent(5, index, eighth, offsets1204);
		int[] offsets1205 = { -2 };
		NoteEvent n1109 = new NoteEvent(6, middle, eighth, offsets1205);
		int[] offsets1206 = { -3 };
		addGroup(pattern145, 3, n1102, n1103, n1104, n1105, n1106, n1107, n1108, n1109,
				new NoteEvent(7, index, eighth, offsets1206));
		PatternType pattern146 = PatternType.PP44_467_v1;
		int[] offsets1207 = { 1 };
		NoteEvent n1110 = new NoteEvent(0, thumb, whole, offsets1207);
		int[] offsets1208 = { -3 };
		NoteEvent n1111 = new NoteEvent(1, index, eighth, offsets1208);
		int[] offsets1209 = { -2 };
		NoteEvent n1112 = new NoteEvent(2, middle, eighth, offsets1209);
		int[] offsets1210 = { -3 };
		NoteEvent n1113 = new NoteEvent(3, index, eighth, offsets1210);
		int[] offsets1211 = { -1 };
		NoteEvent n1114 = new NoteEvent(4, ring, eighth, offsets1211);
		int[] offsets1212 = { -3 };
		NoteEvent n1115 = new NoteEvent(5, index, eighth, offsets1212);
		int[] offsets1213 = { -2 };
		NoteEvent n1116 = new NoteEvent(6, middle, eighth, offsets1213);
		int[] offsets1214 = { -3 };
		addGroup(pattern146, 5, n1110, n1111, n1112, n1113, n1114, n1115, n1116,
				new NoteEvent(7, index, eighth, offsets1214));
		PatternType pattern147 = PatternType.PP44_467_v2;
		int[] offsets1215 = { 1 };
		NoteEvent n1117 = new NoteEvent(0, thumb, half, offsets1215);
		int[] offsets1216 = { -3 };
		NoteEvent n1118 = new NoteEvent(1, index, eighth, offsets1216);
		int[] offsets1217 = { -2 };
		NoteEvent n1119 = new NoteEvent(2, middle, eighth, offsets1217);
		int[] offsets1218 = { -3 };
		NoteEvent n1121 = new NoteEvent(3, index, eighth, offsets1218);
		// The { -4, 2, 1 } set is split here. { 2, 1 } goes on the step-4 thumb, and -4 goes on a
		// second thumb half note at step 6.
		int[] offsets1219 = { 2, 1 };
		NoteEvent n1122 = new NoteEvent(4, thumb, half, offsets1219);
		int[] offsets1220 = { -1 };
		NoteEvent n1123 = new NoteEvent(4, ring, eighth, offsets1220);
		int[] offsets1221 = { -3 };
		NoteEvent n1124 = new NoteEvent(5, index, eighth, offsets1221);
		int[] offsets1222 = { -4 };
		NoteEvent n1125 = new NoteEvent(6, thumb, half, offsets1222);
		int[] offsets1223 = { -2 };
		NoteEvent n1126 = new NoteEvent(6, middle, eighth, offsets1223);
		int[] offsets1224 = { -3 };
		addGroup(pattern147, 5, n1117, n1118, n1119, n1121, n1122, n1123, n1124, n1125, n1126,
				new NoteEvent(7, index, eighth, offsets1224));
		PatternType pattern148 = PatternType.PP44_468;
		// HalfDotNote is used only in this group, for the opening thumb event.
		NoteValue halfDot = NoteValue.HalfDotNote;
		int[] offsets1225 = { 1 };
		NoteEvent n1127 = new NoteEvent(0, thumb, halfDot, offsets1225);
		int[] offsets1226 = { -3 };
		NoteEvent n1128 = new NoteEvent(1, index, eighth, offsets1226);
		int[] offsets1227 = { -2 };
		NoteEvent n1129 = new NoteEvent(2, middle, eighth, offsets1227);
		int[] offsets1228 = { -3 };
		NoteEvent n1130 = new NoteEvent(3, index, eighth, offsets1228);
		int[] offsets1229 = { -2 };
		NoteEvent n1131 = new NoteEvent(4, middle, eighth, offsets1229);
		int[] offsets1230 = { -3 };
		NoteEvent n1132 = new NoteEvent(5, index, eighth, offsets1230);
		int[] offsets1231 = { -4, 2, 1 };
		NoteEvent n1133 = new NoteEvent(6, thumb, half, offsets1231);
		int[] offsets1232 = { -3 };
		addGroup(pattern148, 4, n1127, n1128, n1129, n1130, n1131, n1132, n1133,
				new NoteEvent(7, index, eighth, offsets1232));
		PatternType pattern149 = PatternType.PP44_469;
		int[] offsets1233 = { 1 };
		NoteEvent n1134 = new NoteEvent(0, thumb, half, offsets1233);
		int[] offsets1234 = { -3 };
		NoteEvent n1135 = new NoteEvent(1, index, eighth, offsets1234);
		int[] offsets1235 = { -2 };
		NoteEvent n1136 = new NoteEvent(2, middle, eighth, offsets1235);
		int[] offsets1236 = { -3 };
		NoteEvent n1137 = new NoteEvent(3, index, eighth, offsets1236);
		int[] offsets1237 = { -4, 2, 1 };
		NoteEvent n1138 = new NoteEvent(4, thumb, half, offsets1237);
		int[] offsets1238 = { -1 };
		NoteEvent n1139 = new NoteEvent(4, ring, eighth, offsets1238);
		int[] offsets1239 = { -2 };
		NoteEvent n1140 = new NoteEvent(5, middle, eighth, offsets1239);
		int[] offsets1240 = { -3 };
		NoteEvent n1141 = new NoteEvent(6, index, eighth, offsets1240);
		int[] offsets1241 = { -2 };
		addGroup(pattern149, 4, n1134, n1135, n1136, n1137, n1138, n1139, n1140, n1141,
				new NoteEvent(7, middle, eighth, offsets1241));
		PatternType pattern150 = PatternType.PP44_470;
		int[] offsets1242 = { 1 };
		NoteEvent n1142 = new NoteEvent(0, thumb, half, offsets1242);
		int[] offsets1243 = { -3 };
		NoteEvent n1143 = new NoteEvent(1, index, eighth, offsets1243);
		int[] offsets1244 = { -2 };
		NoteEvent n1144 = new NoteEvent(2, middle, eighth, offsets1244);
		int[] offsets1245 = { -3 };
		NoteEvent n1145 = new NoteEvent(3, index, eighth, offsets1245);
		int[] offsets1246 = { -4, 2, 1 };
		NoteEvent n1146 = new NoteEvent(4, thumb, half, offsets1246);
		int[] offsets1247 = { -2 };
		NoteEvent n1147 = new NoteEvent(5, middle, eighth, offsets1247);
		int[] offsets1248 = { -1 };
		NoteEvent n1148 = new NoteEvent(6, ring, eighth, offsets1248);
		int[] offsets1249 = { -2 };
		addGroup(pattern150, 4, n1142, n1143, n1144, n1145, n1146, n1147, n1148,
				new NoteEvent(7, middle, eighth, offsets1249));
		PatternType pattern151 = PatternType.PP44_470_ab;
		int[] offsets1250 = { 1 };
		NoteEvent n1149 = new NoteEvent(0, thumb, half, offsets1250);
		int[] offsets1251 = { -3 };
		NoteEvent n1150 = new NoteEvent(1, index, eighth, offsets1251);
		int[] offsets1252 = { -2 };
		NoteEvent n1151 = new NoteEvent(2, middle, eighth, offsets1252);
		int[] offsets1253 = { -3 };
		NoteEvent n1152 = new NoteEvent(3, index, eighth, offsets1253);
		int[] offsets1254 = { -4, 2, 1 };
		NoteEvent n1153 = new NoteEvent(4, thumb, half, offsets1254);
		int[] offsets1255 = { -1 };
		NoteEvent n1154 = new NoteEvent(4, ring, eighth, offsets1255);
		int[] offsets1256 = { -2 };
		NoteEvent n1155 = new NoteEvent(5, middle, eighth, offsets1256);
		int[] offsets1257 = { -1 };
		NoteEvent n1156 = new NoteEvent(6, ring, eighth, offsets1257);
		int[] offsets1258 = { -2 };
		addGroup(pattern151, 6, n1149, n1150, n1151, n1152, n1153, n1154, n1155, n1156,
				new NoteEvent(7, middle, eighth, offsets1258));
		PatternType pattern152 = PatternType.PP44_471;
		int[] offsets1259 = { 1 };
		NoteEvent n1157 = new NoteEvent(0, thumb, whole, offsets1259);
		int[] offsets1260 = { -2 };
		NoteEvent n1158 = new NoteEvent(1, middle, eighth, offsets1260);
		int[] offsets1261 = { -1 };
		NoteEvent n1159 = new NoteEvent(2, ring, eighth, offsets1261);
		int[] offsets1262 = { -2 };
		NoteEvent n1160 = new NoteEvent(3, middle, eighth, offsets1262);
		int[] offsets1263 = { -1 };
		NoteEvent n1161 = new NoteEvent(4, ring, eighth, offsets1263);
		int[] offsets1264 = { -3 };
		NoteEvent n1162 = new NoteEvent(5, index, eighth, offsets1264);
		int[] offsets1265 = { -2 };
		NoteEvent n1163 = new NoteEvent(6, middle, eighth, offsets1265);
		int[] offsets1266 = { -3 };
		addGroup(pattern152, 4, n1157, n1158, n1159, n1160, n1161, n1162, n1163,
				new NoteEvent(7, index, eighth, offsets1266));
		PatternType pattern153 = PatternType.PP44_471_v;
		int[] offsets1267 = { 1 };
		NoteEvent n1164 = new NoteEvent(0, thumb, half, offsets1267);
		int[] offsets1268 = { -2 };
		NoteEvent n1165 = new NoteEvent(1, middle, eighth, offsets1268);
		int[] offsets1269 = { -1 };
		NoteEvent n1166 = new NoteEvent(2, ring, eighth, offsets1269);
		int[] offsets1270 = { -2 };
		NoteEvent n1167 = new NoteEvent(3, middle, eighth, offsets1270);
		int[] offsets1271 = { -4, 2, 1 };
		NoteEvent n1168 = new NoteEvent(4, thumb, half, offsets1271);
		int[] offsets1272 = { -1 };
		NoteEvent n1169 = new NoteEvent(4, ring, eighth, offsets1272);
		int[] offsets1273 = { -3 };
		NoteEvent n1170 = new NoteEvent(5, index, eighth, offsets1273);
		int[] offsets1274 = { -2 };
		NoteEvent n1171 = new NoteEvent(6, middle, eighth, offsets1274);
		int[] offsets1275 = { -3 };
		addGroup(pattern153, 5, n1164, n1165, n1166, n1167, n1168, n1169, n1170, n1171,
				new NoteEvent(7, index, eighth, offsets1275));
		PatternType pattern154 = PatternType.PP44_472;
		int[] offsets1276 = { 1 };
		NoteEvent n1172 = new NoteEvent(0, thumb, whole, offsets1276);
		int[] offsets1277 = { -3 };
		NoteEvent n1173 = new NoteEvent(1, index, eighth, offsets1277);
		int[] offsets1278 = { -2 };
		NoteEvent n1174 = new NoteEvent(2, middle, eighth, offsets1278);
		int[] offsets1279 = { -3 };
		NoteEvent n1175 = new NoteEvent(3, index, eighth, offsets1279);
		int[] offsets1280 = { -2 };
		NoteEvent n1176 = new NoteEvent(4, middle, eighth, offsets1280);
		int[] offsets1281 = { -1 };
		NoteEvent n1177 = new NoteEvent(5, ring, eighth, offsets1281);
		int[] offsets1282 = { -2 };
		NoteEvent n1178 = new NoteEvent(6, middle, eighth, offsets1282);
		int[] offsets1283 = { -3 };
		addGroup(pattern154, 4, n1172, n1173, n1174, n1175, n1176, n1177, n1178,
				new NoteEvent(7, index, eighth, offsets1283));
		PatternType pattern155 = PatternType.PP44_473;
		int[] offsets1284 = { 1 };
		NoteEvent n1179 = new NoteEvent(0, thumb, whole, offsets1284);
		int[] offsets1285 = { -3 };
		NoteEvent n1180 = new NoteEvent(1, index, eighth, offsets1285);
		int[] offsets1286 = { -2 };
		NoteEvent n1181 = new NoteEvent(2, middle, eighth, offsets1286);
		int[] offsets1287 = { -3 };
		NoteEvent n1182 = new NoteEvent(3, index, eighth, offsets1287);
		int[] offsets1288 = { -2 };
		NoteEvent n1183 = new NoteEvent(4, middle, eighth, offsets1288);
		int[] offsets1289 = { -1 };
		NoteEvent n1184 = new NoteEvent(5, ring, eighth, offsets1289);
		int[] offsets1290 = { -2 };
		NoteEvent n1185 = new NoteEvent(6, middle, eighth, offsets1290);
		int[] offsets1291 = { -1 };
		addGroup(pattern155, 4, n1179, n1180, n1181, n1182, n1183, n1184, n1185,
				new NoteEvent(7, ring, eighth, offsets1291));
		PatternType pattern156 = PatternType.PP44_473_v;
		int[] offsets1292 = { 1 };
		NoteEvent n1186 = new NoteEvent(0, thumb, whole, offsets1292);
		int[] offsets1293 = { -3 };
		NoteEvent n1187 = new NoteEvent(1, index, eighth, offsets1293);
		int[] offsets1294 = { -2 };
		NoteEvent n1188 = new NoteEvent(2, middle, eighth, offsets1294);
		int[] offsets1295 = { -3 };
		NoteEvent n1189 = new NoteEvent(3, index, eighth, offsets1295);
		int[] offsets1296 = { -2 };
		NoteEvent n1190 = new NoteEvent(4, middle, eighth, offsets1296);
		int[] offsets1297 = { -1 };
		NoteEvent n1191 = new NoteEvent(5, ring, eighth, offsets1297);
		int[] offsets1298 = { -3 };
		NoteEvent n1192 = new NoteEvent(6, index, eighth, offsets1298);
		int[] offsets1299 = { -2 };
		addGroup(pattern156, 5, n1186, n1187, n1188, n1189, n1190, n1191, n1192,
				new NoteEvent(7, middle, eighth, offsets1299));
		PatternType pattern157 = PatternType.PP44_473_ab;
		int[] offsets1300 = { 1 };
		NoteEvent n1193 = new NoteEvent(0, thumb, half, offsets1300);
		int[] offsets1301 = { -3 };
		NoteEvent n1194 = new NoteEvent(1, index, eighth, offsets1301);
		int[] offsets1302 = { -2 };
		NoteEvent n1195 = new NoteEvent(2, middle, eighth, offsets1302);
		int[] offsets1303 = { -3 };
		NoteEvent n1196 = new NoteEvent(3, index, eighth, offsets1303);
		int[] offsets1304 = { -4, 2, 1 };
		NoteEvent n1197 = new NoteEvent(4, thumb, half, offsets1304);
		int[] offsets1305 = { -2 };
		NoteEvent n1198 = new NoteEvent(4, middle, eighth, offsets1305);
		int[] offsets1306 = { -1 };
		NoteEvent n1199 = new NoteEvent(5, ring, eighth, offsets1306);
		int[] offsets1307 = { -2 };
		NoteEvent n1200 = new NoteEvent(6, middle, eighth, offsets1307);
		int[] offsets1308 = { -1 };
		addGroup(pattern157, 6, n1193, n1194, n1195, n1196, n1197, n1198, n1199, n1200,
				new NoteEvent(7, ring, eighth, offsets1308));
		PatternType pattern158 = PatternType.PP44_474;
		int[] offsets1309 = { 1 };
		NoteEvent n1201 = new NoteEvent(0, thumb, whole, offsets1309);
		int[] offsets1310 = { -2 };
		NoteEvent n1202 = new NoteEvent(1, middle, eighth, offsets1310);
		int[] offsets1311 = { -3 };
		NoteEvent n1203 = new NoteEvent(2, index, eighth, offsets1311);
		int[] offsets1312 = { -2 };
		NoteEvent n1204 = new NoteEvent(3, middle, eighth, offsets1312);
		int[] offsets1313 = { -1 };
		NoteEvent n1205 = new NoteEvent(4, ring, eighth, offsets1313);
		int[] offsets1314 = { -2 };
		NoteEvent n1206 = new NoteEvent(5, middle, eighth, offsets1314);
		int[] offsets1315 = { -3 };
		NoteEvent n1207 = new NoteEvent(6, index, eighth, offsets1315);
		int[] offsets1316 = { -2 };
		addGroup(pattern158, 3, n1201, n1202, n1203, n1204, n1205, n1206, n1207,
				new NoteEvent(7, middle, eighth, offsets1316));
		PatternType pattern159 = PatternType.PP44_474_ab;
		int[] offsets1317 = { 1 };
		NoteEvent n1208 = new NoteEvent(0, thumb, half, offsets1317);
		int[] offsets1318 = { -2 };
		NoteEvent n1209 = new NoteEvent(1, middle, eighth, offsets1318);
		int[] offsets1319 = { -3 };
		NoteEvent n1210 = new NoteEvent(2, index, eighth, offsets1319);
		int[] offsets1320 = { -2 };
		NoteEvent n1211 = new NoteEvent(3, middle, eighth, offsets1320);
		int[] offsets1321 = { -4, 2, 1 };
		NoteEvent n1212 = new NoteEvent(4, thumb, half, offsets1321);
		int[] offsets1322 = { -1 };
		NoteEvent n1213 = new NoteEvent(4, ring, eighth, offsets1322);
		int[] offsets1323 = { -2 };
		NoteEvent n1214 = new NoteEvent(5, middle, eighth, offsets1323);
		int[] offsets1324 = { -3 };
		NoteEvent n1215 = new NoteEvent(6, index, eighth, offsets1324);
		int[] offsets1325 = { -2 };
		addGroup(pattern159, 6, n1208, n1209, n1210, n1211, n1212, n1213, n1214, n1215,
				new NoteEvent(7, middle, eighth, offsets1325));
		PatternType pattern160 = PatternType.PP44_475;
		int[] offsets1326 = { 1 };
		NoteEvent n1216 = new NoteEvent(0, thumb, whole, offsets1326);
		int[] offsets1327 = { -3 };
		NoteEvent n1217 = new NoteEvent(1, index, eighth, offsets1327);
		int[] offsets1328 = { -2 };
		NoteEvent n1218 = new NoteEvent(2, middle, eighth, offsets1328);
		int[] offsets1329 = { -1 };
		NoteEvent n1219 = new NoteEvent(3, ring, eighth, offsets1329);
		int[] offsets1330 = { -2 };
		NoteEvent n1220 = new NoteEvent(4, middle, eighth, offsets1330);
		int[] offsets1331 = { -3 };
		NoteEvent n1221 = new NoteEvent(5, index, eighth, offsets1331);
		int[] offsets1332 = { -1 };
		NoteEvent n1222 = new NoteEvent(6, ring, eighth, offsets1332);
		int[] offsets1333 = { -2 };
		addGroup(pattern160, 4, n1216, n1217, n1218, n1219, n1220, n1221, n1222,
				new NoteEvent(7, middle, eighth, offsets1333));
		return buildSequencesPart4();
	}

	private final List buildSequencesPart4() {
		// continued from the part before: one method would pass the JVM's 64 KB code limit
		Articulation thumb = Articulation.P;
		NoteValue whole = NoteValue.WholeNote;
		Articulation index = Articulation.I;
		NoteValue quarter = NoteValue.QuarterNote;
		Articulation middle = Articulation.M;
		Articulation ring = Articulation.A;
		NoteValue half = NoteValue.HalfNote;
		NoteValue eighth = NoteValue.EighthNote;
		NoteValue quarterDot = NoteValue.QuarterDotNote;
		PatternType pattern161 = PatternType.PP44_475_ab;
		int[] offsets1334 = { 1 };
		NoteEvent n1223 = new NoteEvent(0, thumb, half, offsets1334);
		int[] offsets1335 = { -3 };
		NoteEvent n1224 = new NoteEvent(1, index, eighth, offsets1335);
		int[] offsets1336 = { -2 };
		NoteEvent n1225 = new NoteEvent(2, middle, eighth, offsets1336);
		int[] offsets1337 = { -1 };
		NoteEvent n1226 = new NoteEvent(3, ring, eighth, offsets1337);
		int[] offsets1338 = { -4, 2, 1 };
		NoteEvent n1227 = new NoteEvent(4, thumb, half, offsets1338);
		int[] offsets1339 = { -2 };
		NoteEvent n1228 = new NoteEvent(4, middle, eighth, offsets1339);
		int[] offsets1340 = { -3 };
		NoteEvent n1229 = new NoteEvent(5, index, eighth, offsets1340);
		int[] offsets1341 = { -1 };
		NoteEvent n1230 = new NoteEvent(6, ring, eighth, offsets1341);
		int[] offsets1342 = { -2 };
		addGroup(pattern161, 6, n1223, n1224, n1225, n1226, n1227, n1228, n1229, n1230,
				new NoteEvent(7, middle, eighth, offsets1342));
		PatternType pattern162 = PatternType.PP44_476;
		int[] offsets1343 = { 1 };
		NoteEvent n1231 = new NoteEvent(0, thumb, whole, offsets1343);
		int[] offsets1344 = { -1 };
		NoteEvent n1232 = new NoteEvent(1, ring, eighth, offsets1344);
		int[] offsets1345 = { -2 };
		NoteEvent n1233 = new NoteEvent(2, middle, eighth, offsets1345);
		int[] offsets1346 = { -3 };
		NoteEvent n1234 = new NoteEvent(3, index, eighth, offsets1346);
		int[] offsets1347 = { -1 };
		NoteEvent n1235 = new NoteEvent(4, ring, eighth, offsets1347);
		int[] offsets1348 = { -2 };
		NoteEvent n1236 = new NoteEvent(5, middle, eighth, offsets1348);
		int[] offsets1349 = { -3 };
		NoteEvent n1237 = new NoteEvent(6, index, eighth, offsets1349);
		int[] offsets1350 = { -1 };
		addGroup(pattern162, 4, n1231, n1232, n1233, n1234, n1235, n1236, n1237,
				new NoteEvent(7, ring, eighth, offsets1350));
		PatternType pattern163 = PatternType.PP44_476_ab;
		int[] offsets1351 = { 1 };
		NoteEvent n1238 = new NoteEvent(0, thumb, half, offsets1351);
		int[] offsets1352 = { -1 };
		NoteEvent n1239 = new NoteEvent(1, ring, eighth, offsets1352);
		int[] offsets1353 = { -2 };
		NoteEvent n1240 = new NoteEvent(2, middle, eighth, offsets1353);
		int[] offsets1354 = { -3 };
		NoteEvent n1241 = new NoteEvent(3, index, eighth, offsets1354);
		int[] offsets1355 = { -4, 2, 1 };
		NoteEvent n1242 = new NoteEvent(4, thumb, half, offsets1355);
		int[] offsets1356 = { -1 };
		NoteEvent n1243 = new NoteEvent(4, ring, eighth, offsets1356);
		int[] offsets1357 = { -2 };
		NoteEvent n1244 = new NoteEvent(5, middle, eighth, offsets1357);
		int[] offsets1358 = { -3 };
		NoteEvent n1245 = new NoteEvent(6, index, eighth, offsets1358);
		int[] offsets1359 = { -1 };
		addGroup(pattern163, 6, n1238, n1239, n1240, n1241, n1242, n1243, n1244, n1245,
				new NoteEvent(7, ring, eighth, offsets1359));
		PatternType pattern164 = PatternType.PP44_477;
		int[] offsets1360 = { 1 };
		NoteEvent n1246 = new NoteEvent(0, thumb, whole, offsets1360);
		int[] offsets1361 = { -1 };
		NoteEvent n1247 = new NoteEvent(1, ring, eighth, offsets1361);
		int[] offsets1362 = { -3 };
		NoteEvent n1248 = new NoteEvent(2, index, eighth, offsets1362);
		int[] offsets1363 = { -2 };
		NoteEvent n1249 = new NoteEvent(3, middle, eighth, offsets1363);
		int[] offsets1364 = { -1 };
		NoteEvent n1250 = new NoteEvent(4, ring, eighth, offsets1364);
		int[] offsets1365 = { -3 };
		NoteEvent n1251 = new NoteEvent(5, index, eighth, offsets1365);
		int[] offsets1366 = { -2 };
		NoteEvent n1252 = new NoteEvent(6, middle, eighth, offsets1366);
		int[] offsets1367 = { -3 };
		addGroup(pattern164, 4, n1246, n1247, n1248, n1249, n1250, n1251, n1252,
				new NoteEvent(7, index, eighth, offsets1367));
		PatternType pattern165 = PatternType.PP44_477_ab;
		int[] offsets1368 = { 1 };
		NoteEvent n1253 = new NoteEvent(0, thumb, half, offsets1368);
		int[] offsets1369 = { -1 };
		NoteEvent n1254 = new NoteEvent(1, ring, eighth, offsets1369);
		int[] offsets1370 = { -3 };
		NoteEvent n1255 = new NoteEvent(2, index, eighth, offsets1370);
		int[] offsets1371 = { -2 };
		NoteEvent n1256 = new NoteEvent(3, middle, eighth, offsets1371);
		int[] offsets1372 = { -4, 2, 1 };
		NoteEvent n1257 = new NoteEvent(4, thumb, half, offsets1372);
		int[] offsets1373 = { -1 };
		NoteEvent n1258 = new NoteEvent(4, ring, eighth, offsets1373);
		int[] offsets1374 = { -3 };
		NoteEvent n1259 = new NoteEvent(5, index, eighth, offsets1374);
		int[] offsets1375 = { -2 };
		NoteEvent n1260 = new NoteEvent(6, middle, eighth, offsets1375);
		int[] offsets1376 = { -3 };
		addGroup(pattern165, 6, n1253, n1254, n1255, n1256, n1257, n1258, n1259, n1260,
				new NoteEvent(7, index, eighth, offsets1376));
		PatternType pattern166 = PatternType.PP44_478;
		int[] offsets1377 = { 1 };
		NoteEvent n1261 = new NoteEvent(0, thumb, whole, offsets1377);
		int[] offsets1378 = { -1 };
		NoteEvent n1262 = new NoteEvent(1, ring, eighth, offsets1378);
		int[] offsets1379 = { -3 };
		NoteEvent n1263 = new NoteEvent(2, index, eighth, offsets1379);
		int[] offsets1380 = { -2 };
		NoteEvent n1264 = new NoteEvent(3, middle, eighth, offsets1380);
		int[] offsets1381 = { -1 };
		NoteEvent n1265 = new NoteEvent(4, ring, eighth, offsets1381);
		int[] offsets1382 = { -3 };
		NoteEvent n1266 = new NoteEvent(5, index, eighth, offsets1382);
		int[] offsets1383 = { -2 };
		NoteEvent n1267 = new NoteEvent(6, middle, eighth, offsets1383);
		int[] offsets1384 = { -1 };
		addGroup(pattern166, 4, n1261, n1262, n1263, n1264, n1265, n1266, n1267,
				new NoteEvent(7, ring, eighth, offsets1384));
		PatternType pattern167 = PatternType.PP44_478_ab;
		int[] offsets1385 = { 1 };
		NoteEvent n1268 = new NoteEvent(0, thumb, half, offsets1385);
		int[] offsets1386 = { -1 };
		NoteEvent n1269 = new NoteEvent(1, ring, eighth, offsets1386);
		int[] offsets1387 = { -3 };
		NoteEvent n1270 = new NoteEvent(2, index, eighth, offsets1387);
		int[] offsets1388 = { -2 };
		NoteEvent n1271 = new NoteEvent(3, middle, eighth, offsets1388);
		int[] offsets1389 = { -4, 2, 1 };
		NoteEvent n1272 = new NoteEvent(4, thumb, half, offsets1389);
		int[] offsets1390 = { -1 };
		NoteEvent n1273 = new NoteEvent(4, ring, eighth, offsets1390);
		int[] offsets1391 = { -3 };
		NoteEvent n1274 = new NoteEvent(5, index, eighth, offsets1391);
		int[] offsets1392 = { -2 };
		NoteEvent n1275 = new NoteEvent(6, middle, eighth, offsets1392);
		int[] offsets1393 = { -1 };
		addGroup(pattern167, 6, n1268, n1269, n1270, n1271, n1272, n1273, n1274, n1275,
				new NoteEvent(7, ring, eighth, offsets1393));
		PatternType pattern168 = PatternType.PP44_479;
		int[] offsets1394 = { 1 };
		NoteEvent n1276 = new NoteEvent(0, thumb, whole, offsets1394);
		int[] offsets1395 = { -1 };
		NoteEvent n1277 = new NoteEvent(1, ring, eighth, offsets1395);
		int[] offsets1396 = { -2 };
		NoteEvent n1278 = new NoteEvent(2, middle, eighth, offsets1396);
		int[] offsets1397 = { -1 };
		NoteEvent n1279 = new NoteEvent(3, ring, eighth, offsets1397);
		int[] offsets1398 = { -2 };
		NoteEvent n1280 = new NoteEvent(4, middle, eighth, offsets1398);
		int[] offsets1399 = { -1 };
		NoteEvent n1281 = new NoteEvent(5, ring, eighth, offsets1399);
		int[] offsets1400 = { -2 };
		NoteEvent n1282 = new NoteEvent(6, middle, eighth, offsets1400);
		int[] offsets1401 = { -1 };
		addGroup(pattern168, 3, n1276, n1277, n1278, n1279, n1280, n1281, n1282,
				new NoteEvent(7, ring, eighth, offsets1401));
		PatternType pattern169 = PatternType.PP44_479_v;
		int[] offsets1402 = { 1 };
		NoteEvent n1283 = new NoteEvent(0, thumb, whole, offsets1402);
		int[] offsets1403 = { -2 };
		NoteEvent n1284 = new NoteEvent(1, middle, eighth, offsets1403);
		int[] offsets1404 = { -3 };
		NoteEvent n1285 = new NoteEvent(2, index, eighth, offsets1404);
		int[] offsets1405 = { -2 };
		NoteEvent n1286 = new NoteEvent(3, middle, eighth, offsets1405);
		int[] offsets1406 = { -3 };
		NoteEvent n1287 = new NoteEvent(4, index, eighth, offsets1406);
		int[] offsets1407 = { -2 };
		NoteEvent n1288 = new NoteEvent(5, middle, eighth, offsets1407);
		int[] offsets1408 = { -3 };
		NoteEvent n1289 = new NoteEvent(6, index, eighth, offsets1408);
		int[] offsets1409 = { -2 };
		addGroup(pattern169, 3, n1283, n1284, n1285, n1286, n1287, n1288, n1289,
				new NoteEvent(7, middle, eighth, offsets1409));
		PatternType pattern170 = PatternType.PP44_479_v2;
		int[] offsets1410 = { 1 };
		NoteEvent n1290 = new NoteEvent(0, thumb, whole, offsets1410);
		int[] offsets1411 = { -2 };
		NoteEvent n1291 = new NoteEvent(1, middle, eighth, offsets1411);
		int[] offsets1412 = { -1 };
		NoteEvent n1292 = new NoteEvent(2, ring, eighth, offsets1412);
		int[] offsets1413 = { -2 };
		NoteEvent n1293 = new NoteEvent(3, middle, eighth, offsets1413);
		int[] offsets1414 = { -1 };
		NoteEvent n1294 = new NoteEvent(4, ring, eighth, offsets1414);
		int[] offsets1415 = { -2 };
		NoteEvent n1295 = new NoteEvent(5, middle, eighth, offsets1415);
		int[] offsets1416 = { -1 };
		NoteEvent n1296 = new NoteEvent(6, ring, eighth, offsets1416);
		int[] offsets1417 = { -2 };
		addGroup(pattern170, 3, n1290, n1291, n1292, n1293, n1294, n1295, n1296,
				new NoteEvent(7, middle, eighth, offsets1417));
		PatternType pattern171 = PatternType.PP44_479_ab;
		int[] offsets1418 = { 1 };
		NoteEvent n1297 = new NoteEvent(0, thumb, half, offsets1418);
		int[] offsets1419 = { -2 };
		NoteEvent n1298 = new NoteEvent(1, middle, eighth, offsets1419);
		int[] offsets1420 = { -3 };
		NoteEvent n1299 = new NoteEvent(2, index, eighth, offsets1420);
		int[] offsets1421 = { -2 };
		NoteEvent n1300 = new NoteEvent(3, middle, eighth, offsets1421);
		int[] offsets1422 = { -4, 2, 1 };
		NoteEvent n1301 = new NoteEvent(4, thumb, half, offsets1422);
		int[] offsets1423 = { -3 };
		NoteEvent n1302 = new NoteEvent(4, index, eighth, offsets1423);
		int[] offsets1424 = { -2 };
		NoteEvent n1303 = new NoteEvent(5, middle, eighth, offsets1424);
		int[] offsets1425 = { -3 };
		NoteEvent n1304 = new NoteEvent(6, index, eighth, offsets1425);
		int[] offsets1426 = { -2 };
		addGroup(pattern171, 6, n1297, n1298, n1299, n1300, n1301, n1302, n1303, n1304,
				new NoteEvent(7, middle, eighth, offsets1426));
		PatternType pattern172 = PatternType.PP44_480;
		int[] offsets1427 = { 1 };
		NoteEvent n1305 = new NoteEvent(0, thumb, whole, offsets1427);
		int[] offsets1428 = { -3 };
		NoteEvent n1306 = new NoteEvent(1, index, eighth, offsets1428);
		int[] offsets1429 = { -1 };
		NoteEvent n1307 = new NoteEvent(2, ring, eighth, offsets1429);
		int[] offsets1430 = { -3 };
		NoteEvent n1308 = new NoteEvent(3, index, eighth, offsets1430);
		int[] offsets1431 = { -2 };
		NoteEvent n1309 = new NoteEvent(4, middle, eighth, offsets1431);
		int[] offsets1432 = { -3 };
		NoteEvent n1310 = new NoteEvent(5, index, eighth, offsets1432);
		int[] offsets1433 = { -1 };
		NoteEvent n1311 = new NoteEvent(6, ring, eighth, offsets1433);
		int[] offsets1434 = { -3 };
		addGroup(pattern172, 3, n1305, n1306, n1307, n1308, n1309, n1310, n1311,
				new NoteEvent(7, index, eighth, offsets1434));
		PatternType pattern173 = PatternType.PP44_480_ab;
		int[] offsets1435 = { 1 };
		NoteEvent n1312 = new NoteEvent(0, thumb, half, offsets1435);
		int[] offsets1436 = { -3 };
		NoteEvent n1313 = new NoteEvent(1, index, eighth, offsets1436);
		int[] offsets1437 = { -1 };
		NoteEvent n1314 = new NoteEvent(2, ring, eighth, offsets1437);
		int[] offsets1438 = { -3 };
		NoteEvent n1315 = new NoteEvent(3, index, eighth, offsets1438);
		int[] offsets1439 = { -4, 2, 1 };
		NoteEvent n1316 = new NoteEvent(4, thumb, half, offsets1439);
		int[] offsets1440 = { -2 };
		NoteEvent n1317 = new NoteEvent(4, middle, eighth, offsets1440);
		int[] offsets1441 = { -3 };
		NoteEvent n1318 = new NoteEvent(5, index, eighth, offsets1441);
		int[] offsets1442 = { -1 };
		NoteEvent n1319 = new NoteEvent(6, ring, eighth, offsets1442);
		int[] offsets1443 = { -3 };
		addGroup(pattern173, 6, n1312, n1313, n1314, n1315, n1316, n1317, n1318, n1319,
				new NoteEvent(7, index, eighth, offsets1443));
		// Groups 481 to 491 use a thumb-driven figure. The thumb plays on steps 0, 2, 4 and 6,
		// alternating between offsets { 1 } and { -4, 2, 1 }.
		PatternType pattern174 = PatternType.PP44_481;
		int[] offsets1444 = { 1 };
		NoteEvent n1320 = new NoteEvent(0, thumb, quarter, offsets1444);
		int[] offsets1445 = { -1 };
		NoteEvent n1321 = new NoteEvent(1, ring, quarter, offsets1445);
		int[] offsets1446 = { -4, 2, 1 };
		NoteEvent n1322 = new NoteEvent(2, thumb, quarter, offsets1446);
		int[] offsets1447 = { -2 };
		addGroup(pattern174, 6, n1320, n1321, n1322, new NoteEvent(3, middle, quarter, offsets1447));
		PatternType pattern175 = PatternType.PP44_481_v;
		int[] offsets1448 = { 1 };
		NoteEvent n1323 = new NoteEvent(0, thumb, quarter, offsets1448);
		int[] offsets1449 = { -2 };
		NoteEvent n1324 = new NoteEvent(1, middle, quarter, offsets1449);
		int[] offsets1450 = { -4, 2, 1 };
		NoteEvent n1325 = new NoteEvent(2, thumb, quarter, offsets1450);
		int[] offsets1451 = { -3 };
		addGroup(pattern175, 6, n1323, n1324, n1325, new NoteEvent(3, index, quarter, offsets1451));
		PatternType pattern176 = PatternType.PP44_481_r;
		int[] offsets1452 = { 1 };
		NoteEvent n1326 = new NoteEvent(0, thumb, eighth, offsets1452);
		int[] offsets1453 = { -1 };
		NoteEvent n1327 = new NoteEvent(1, ring, eighth, offsets1453);
		int[] offsets1454 = { -4, 2, 1 };
		NoteEvent n1328 = new NoteEvent(2, thumb, eighth, offsets1454);
		int[] offsets1455 = { -2 };
		NoteEvent n1329 = new NoteEvent(3, middle, eighth, offsets1455);
		int[] offsets1456 = { 1 };
		NoteEvent n1330 = new NoteEvent(4, thumb, eighth, offsets1456);
		int[] offsets1457 = { -1 };
		NoteEvent n1331 = new NoteEvent(5, ring, eighth, offsets1457);
		int[] offsets1458 = { -4, 2, 1 };
		NoteEvent n1332 = new NoteEvent(6, thumb, eighth, offsets1458);
		int[] offsets1459 = { -2 };
		addGroup(pattern176, 5, n1326, n1327, n1328, n1329, n1330, n1331, n1332,
				new NoteEvent(7, middle, eighth, offsets1459));
		PatternType pattern177 = PatternType.PP44_481_r_v;
		int[] offsets1460 = { 1 };
		NoteEvent n1333 = new NoteEvent(0, thumb, eighth, offsets1460);
		int[] offsets1461 = { -2 };
		NoteEvent n1334 = new NoteEvent(1, middle, eighth, offsets1461);
		int[] offsets1462 = { -4, 2, 1 };
		NoteEvent n1335 = new NoteEvent(2, thumb, eighth, offsets1462);
		int[] offsets1463 = { -3 };
		NoteEvent n1336 = new NoteEvent(3, index, eighth, offsets1463);
		int[] offsets1464 = { 1 };
		NoteEvent n1337 = new NoteEvent(4, thumb, eighth, offsets1464);
		int[] offsets1465 = { -2 };
		NoteEvent n1338 = new NoteEvent(5, middle, eighth, offsets1465);
		int[] offsets1466 = { -4, 2, 1 };
		NoteEvent n1339 = new NoteEvent(6, thumb, eighth, offsets1466);
		int[] offsets1467 = { -3 };
		addGroup(pattern177, 6, n1333, n1334, n1335, n1336, n1337, n1338, n1339,
				new NoteEvent(7, index, eighth, offsets1467));
		PatternType pattern178 = PatternType.PP44_481_r_v2;
		int[] offsets1468 = { 1 };
		NoteEvent n1340 = new NoteEvent(0, thumb, eighth, offsets1468);
		int[] offsets1469 = { -2 };
		NoteEvent n1341 = new NoteEvent(1, middle, eighth, offsets1469);
		int[] offsets1470 = { -4, 2, 1 };
		NoteEvent n1342 = new NoteEvent(2, thumb, eighth, offsets1470);
		int[] offsets1471 = { -3 };
		NoteEvent n1343 = new NoteEvent(3, index, eighth, offsets1471);
		int[] offsets1472 = { 1 };
		NoteEvent n1344 = new NoteEvent(4, thumb, eighth, offsets1472);
		int[] offsets1473 = { -1 };
		NoteEvent n1345 = new NoteEvent(5, ring, eighth, offsets1473);
		int[] offsets1474 = { -4, 2, 1 };
		NoteEvent n1346 = new NoteEvent(6, thumb, eighth, offsets1474);
		int[] offsets1475 = { -2 };
		addGroup(pattern178, 6, n1340, n1341, n1342, n1343, n1344, n1345, n1346,
				new NoteEvent(7, middle, eighth, offsets1475));
		PatternType pattern179 = PatternType.PP44_481_r_v3;
		int[] offsets1476 = { 1 };
		NoteEvent n1347 = new NoteEvent(0, thumb, eighth, offsets1476);
		int[] offsets1477 = { -1 };
		NoteEvent n1348 = new NoteEvent(1, ring, eighth, offsets1477);
		int[] offsets1478 = { -4, 2, 1 };
		NoteEvent n1349 = new NoteEvent(2, thumb, eighth, offsets1478);
		int[] offsets1479 = { -2 };
		NoteEvent n1350 = new NoteEvent(3, middle, eighth, offsets1479);
		int[] offsets1480 = { 1 };
		NoteEvent n1351 = new NoteEvent(4, thumb, eighth, offsets1480);
		int[] offsets1481 = { -2 };
		NoteEvent n1352 = new NoteEvent(5, middle, eighth, offsets1481);
		int[] offsets1482 = { -4, 2, 1 };
		NoteEvent n1353 = new NoteEvent(6, thumb, eighth, offsets1482);
		int[] offsets1483 = { -3 };
		addGroup(pattern179, 6, n1347, n1348, n1349, n1350, n1351, n1352, n1353,
				new NoteEvent(7, index, eighth, offsets1483));
		PatternType pattern180 = PatternType.PP44_482;
		int[] offsets1484 = { 1 };
		NoteEvent n1354 = new NoteEvent(0, thumb, quarter, offsets1484);
		int[] offsets1485 = { -2 };
		NoteEvent n1355 = new NoteEvent(1, middle, quarter, offsets1485);
		int[] offsets1486 = { -4, 2, 1 };
		NoteEvent n1356 = new NoteEvent(2, thumb, quarter, offsets1486);
		int[] offsets1487 = { -1 };
		addGroup(pattern180, 6, n1354, n1355, n1356, new NoteEvent(3, ring, quarter, offsets1487));
		PatternType pattern181 = PatternType.PP44_482_v;
		int[] offsets1488 = { 1 };
		NoteEvent n1357 = new NoteEvent(0, thumb, quarter, offsets1488);
		int[] offsets1489 = { -3 };
		NoteEvent n1358 = new NoteEvent(1, index, quarter, offsets1489);
		int[] offsets1490 = { -4, 2, 1 };
		NoteEvent n1359 = new NoteEvent(2, thumb, quarter, offsets1490);
		int[] offsets1491 = { -2 };
		addGroup(pattern181, 6, n1357, n1358, n1359, new NoteEvent(3, middle, quarter, offsets1491));
		PatternType pattern182 = PatternType.PP44_482_r;
		int[] offsets1492 = { 1 };
		NoteEvent n1360 = new NoteEvent(0, thumb, eighth, offsets1492);
		int[] offsets1493 = { -2 };
		NoteEvent n1361 = new NoteEvent(1, middle, eighth, offsets1493);
		int[] offsets1494 = { -4, 2, 1 };
		NoteEvent n1362 = new NoteEvent(2, thumb, eighth, offsets1494);
		int[] offsets1495 = { -1 };
		NoteEvent n1363 = new NoteEvent(3, ring, eighth, offsets1495);
		int[] offsets1496 = { 1 };
		NoteEvent n1364 = new NoteEvent(4, thumb, eighth, offsets1496);
		int[] offsets1497 = { -2 };
		NoteEvent n1365 = new NoteEvent(5, middle, eighth, offsets1497);
		int[] offsets1498 = { -4, 2, 1 };
		NoteEvent n1366 = new NoteEvent(6, thumb, eighth, offsets1498);
		int[] offsets1499 = { -1 };
		addGroup(pattern182, 6, n1360, n1361, n1362, n1363, n1364, n1365, n1366,
				new NoteEvent(7, ring, eighth, offsets1499));
		PatternType pattern183 = PatternType.PP44_482_r_v;
		int[] offsets1500 = { 1 };
		NoteEvent n1367 = new NoteEvent(0, thumb, eighth, offsets1500);
		int[] offsets1501 = { -3 };
		NoteEvent n1368 = new NoteEvent(1, index, eighth, offsets1501);
		int[] offsets1502 = { -4, 2, 1 };
		NoteEvent n1369 = new NoteEvent(2, thumb, eighth, offsets1502);
		int[] offsets1503 = { -2 };
		NoteEvent n1370 = new NoteEvent(3, middle, eighth, offsets1503);
		int[] offsets1504 = { 1 };
		NoteEvent n1371 = new NoteEvent(4, thumb, eighth, offsets1504);
		int[] offsets1505 = { -3 };
		NoteEvent n1372 = new NoteEvent(5, index, eighth, offsets1505);
		int[] offsets1506 = { -4, 2, 1 };
		NoteEvent n1373 = new NoteEvent(6, thumb, eighth, offsets1506);
		int[] offsets1507 = { -2 };
		addGroup(pattern183, 6, n1367, n1368, n1369, n1370, n1371, n1372, n1373,
				new NoteEvent(7, middle, eighth, offsets1507));
		PatternType pattern184 = PatternType.PP44_482_r_v2;
		int[] offsets1508 = { 1 };
		NoteEvent n1374 = new NoteEvent(0, thumb, eighth, offsets1508);
		int[] offsets1509 = { -3 };
		NoteEvent n1375 = new NoteEvent(1, index, eighth, offsets1509);
		int[] offsets1510 = { -4, 2, 1 };
		NoteEvent n1376 = new NoteEvent(2, thumb, eighth, offsets1510);
		int[] offsets1511 = { -2 };
		NoteEvent n1377 = new NoteEvent(3, middle, eighth, offsets1511);
		int[] offsets1512 = { 1 };
		NoteEvent n1378 = new NoteEvent(4, thumb, eighth, offsets1512);
		int[] offsets1513 = { -2 };
		NoteEvent n1379 = new NoteEvent(5, middle, eighth, offsets1513);
		int[] offsets1514 = { -4, 2, 1 };
		NoteEvent n1380 = new NoteEvent(6, thumb, eighth, offsets1514);
		int[] offsets1515 = { -1 };
		addGroup(pattern184, 6, n1374, n1375, n1376, n1377, n1378, n1379, n1380,
				new NoteEvent(7, ring, eighth, offsets1515));
		PatternType pattern185 = PatternType.PP44_482_r_v3;
		int[] offsets1516 = { 1 };
		NoteEvent n1381 = new NoteEvent(0, thumb, eighth, offsets1516);
		int[] offsets1517 = { -2 };
		NoteEvent n1382 = new NoteEvent(1, middle, eighth, offsets1517);
		int[] offsets1518 = { -4, 2, 1 };
		NoteEvent n1383 = new NoteEvent(2, thumb, eighth, offsets1518);
		int[] offsets1519 = { -1 };
		NoteEvent n1384 = new NoteEvent(3, ring, eighth, offsets1519);
		int[] offsets1520 = { 1 };
		NoteEvent n1385 = new NoteEvent(4, thumb, eighth, offsets1520);
		int[] offsets1521 = { -3 };
		NoteEvent n1386 = new NoteEvent(5, index, eighth, offsets1521);
		int[] offsets1522 = { -4, 2, 1 };
		NoteEvent n1387 = new NoteEvent(6, thumb, eighth, offsets1522);
		int[] offsets1523 = { -2 };
		addGroup(pattern185, 6, n1381, n1382, n1383, n1384, n1385, n1386, n1387,
				new NoteEvent(7, middle, eighth, offsets1523));
		PatternType pattern186 = PatternType.PP44_483;
		int[] offsets1524 = { 1 };
		NoteEvent n1388 = new NoteEvent(0, thumb, eighth, offsets1524);
		int[] offsets1525 = { -1 };
		NoteEvent n1389 = new NoteEvent(1, ring, eighth, offsets1525);
		int[] offsets1526 = { -4, 2, 1 };
		NoteEvent n1390 = new NoteEvent(2, thumb, eighth, offsets1526);
		int[] offsets1527 = { -2 };
		NoteEvent n1391 = new NoteEvent(3, middle, eighth, offsets1527);
		int[] offsets1528 = { 1 };
		NoteEvent n1392 = new NoteEvent(4, thumb, eighth, offsets1528);
		int[] offsets1529 = { -2 };
		NoteEvent n1393 = new NoteEvent(5, middle, eighth, offsets1529);
		int[] offsets1530 = { -4, 2, 1 };
		NoteEvent n1394 = new NoteEvent(6, thumb, eighth, offsets1530);
		int[] offsets1531 = { -1 };
		addGroup(pattern186, 6, n1388, n1389, n1390, n1391, n1392, n1393, n1394,
				new NoteEvent(7, ring, eighth, offsets1531));
		PatternType pattern187 = PatternType.PP44_483_v;
		int[] offsets1532 = { 1 };
		NoteEvent n1395 = new NoteEvent(0, thumb, eighth, offsets1532);
		int[] offsets1533 = { -2 };
		NoteEvent n1396 = new NoteEvent(1, middle, eighth, offsets1533);
		int[] offsets1534 = { -4, 2, 1 };
		NoteEvent n1397 = new NoteEvent(2, thumb, eighth, offsets1534);
		int[] offsets1535 = { -3 };
		NoteEvent n1398 = new NoteEvent(3, index, eighth, offsets1535);
		int[] offsets1536 = { 1 };
		NoteEvent n1399 = new NoteEvent(4, thumb, eighth, offsets1536);
		int[] offsets1537 = { -3 };
		NoteEvent n1400 = new NoteEvent(5, index, eighth, offsets1537);
		int[] offsets1538 = { -4, 2, 1 };
		NoteEvent n1401 = new NoteEvent(6, thumb, eighth, offsets1538);
		int[] offsets1539 = { -2 };
		addGroup(pattern187, 5, n1395, n1396, n1397, n1398, n1399, n1400, n1401,
				new NoteEvent(7, middle, eighth, offsets1539));
		PatternType pattern188 = PatternType.PP44_483_v2;
		int[] offsets1540 = { 1 };
		NoteEvent n1402 = new NoteEvent(0, thumb, eighth, offsets1540);
		int[] offsets1541 = { -1 };
		NoteEvent n1403 = new NoteEvent(1, ring, eighth, offsets1541);
		int[] offsets1542 = { -4, 2, 1 };
		NoteEvent n1404 = new NoteEvent(2, thumb, eighth, offsets1542);
		int[] offsets1543 = { -2 };
		NoteEvent n1405 = new NoteEvent(3, middle, eighth, offsets1543);
		int[] offsets1544 = { 1 };
		NoteEvent n1406 = new NoteEvent(4, thumb, eighth, offsets1544);
		int[] offsets1545 = { -3 };
		NoteEvent n1407 = new NoteEvent(5, index, eighth, offsets1545);
		int[] offsets1546 = { -4, 2, 1 };
		NoteEvent n1408 = new NoteEvent(6, thumb, eighth, offsets1546);
		int[] offsets1547 = { -2 };
		addGroup(pattern188, 5, n1402, n1403, n1404, n1405, n1406, n1407, n1408,
				new NoteEvent(7, middle, eighth, offsets1547));
		PatternType pattern189 = PatternType.PP44_483_v3;
		int[] offsets1548 = { 1 };
		NoteEvent n1409 = new NoteEvent(0, thumb, eighth, offsets1548);
		int[] offsets1549 = { -2 };
		NoteEvent n1410 = new NoteEvent(1, middle, eighth, offsets1549);
		int[] offsets1550 = { -4, 2, 1 };
		NoteEvent n1411 = new NoteEvent(2, thumb, eighth, offsets1550);
		int[] offsets1551 = { -3 };
		NoteEvent n1412 = new NoteEvent(3, index, eighth, offsets1551);
		int[] offsets1552 = { 1 };
		NoteEvent n1413 = new NoteEvent(4, thumb, eighth, offsets1552);
		int[] offsets1553 = { -2 };
		NoteEvent n1414 = new NoteEvent(5, middle, eighth, offsets1553);
		int[] offsets1554 = { -4, 2, 1 };
		NoteEvent n1415 = new NoteEvent(6, thumb, eighth, offsets1554);
		int[] offsets1555 = { -1 };
		addGroup(pattern189, 5, n1409, n1410, n1411, n1412, n1413, n1414, n1415,
				new NoteEvent(7, ring, eighth, offsets1555));
		PatternType pattern190 = PatternType.PP44_484;
		int[] offsets1556 = { 1 };
		NoteEvent n1416 = new NoteEvent(0, thumb, eighth, offsets1556);
		int[] offsets1557 = { -2 };
		NoteEvent n1417 = new NoteEvent(1, middle, eighth, offsets1557);
		int[] offsets1558 = { -4, 2, 1 };
		NoteEvent n1418 = new NoteEvent(2, thumb, eighth, offsets1558);
		int[] offsets1559 = { -1 };
		NoteEvent n1419 = new NoteEvent(3, ring, eighth, offsets1559);
		int[] offsets1560 = { 1 };
		NoteEvent n1420 = new NoteEvent(4, thumb, eighth, offsets1560);
		int[] offsets1561 = { -1 };
		NoteEvent n1421 = new NoteEvent(5, ring, eighth, offsets1561);
		int[] offsets1562 = { -4, 2, 1 };
		NoteEvent n1422 = new NoteEvent(6, thumb, eighth, offsets1562);
		int[] offsets1563 = { -2 };
		addGroup(pattern190, 6, n1416, n1417, n1418, n1419, n1420, n1421, n1422,
				new NoteEvent(7, middle, eighth, offsets1563));
		PatternType pattern191 = PatternType.PP44_484_v;
		int[] offsets1564 = { 1 };
		NoteEvent n1423 = new NoteEvent(0, thumb, eighth, offsets1564);
		int[] offsets1565 = { -3 };
		NoteEvent n1424 = new NoteEvent(1, index, eighth, offsets1565);
		int[] offsets1566 = { -4, 2, 1 };
		NoteEvent n1425 = new NoteEvent(2, thumb, eighth, offsets1566);
		int[] offsets1567 = { -2 };
		NoteEvent n1426 = new NoteEvent(3, middle, eighth, offsets1567);
		int[] offsets1568 = { 1 };
		NoteEvent n1427 = new NoteEvent(4, thumb, eighth, offsets1568);
		int[] offsets1569 = { -2 };
		NoteEvent n1428 = new NoteEvent(5, middle, eighth, offsets1569);
		int[] offsets1570 = { -4, 2, 1 };
		NoteEvent n1429 = new NoteEvent(6, thumb, eighth, offsets1570);
		int[] offsets1571 = { -3 };
		addGroup(pattern191, 5, n1423, n1424, n1425, n1426, n1427, n1428, n1429,
				new NoteEvent(7, index, eighth, offsets1571));
		PatternType pattern192 = PatternType.PP44_484_v2;
		int[] offsets1572 = { 1 };
		NoteEvent n1430 = new NoteEvent(0, thumb, eighth, offsets1572);
		int[] offsets1573 = { -2 };
		NoteEvent n1431 = new NoteEvent(1, middle, eighth, offsets1573);
		int[] offsets1574 = { -4, 2, 1 };
		NoteEvent n1432 = new NoteEvent(2, thumb, eighth, offsets1574);
		int[] offsets1575 = { -1 };
		NoteEvent n1433 = new NoteEvent(3, ring, eighth, offsets1575);
		int[] offsets1576 = { 1 };
		NoteEvent n1434 = new NoteEvent(4, thumb, eighth, offsets1576);
		int[] offsets1577 = { -2 };
		NoteEvent n1435 = new NoteEvent(5, middle, eighth, offsets1577);
		int[] offsets1578 = { -4, 2, 1 };
		NoteEvent n1436 = new NoteEvent(6, thumb, eighth, offsets1578);
		int[] offsets1579 = { -3 };
		addGroup(pattern192, 5, n1430, n1431, n1432, n1433, n1434, n1435, n1436,
				new NoteEvent(7, index, eighth, offsets1579));
		PatternType pattern193 = PatternType.PP44_484_v3;
		int[] offsets1580 = { 1 };
		NoteEvent n1437 = new NoteEvent(0, thumb, eighth, offsets1580);
		int[] offsets1581 = { -3 };
		NoteEvent n1438 = new NoteEvent(1, index, eighth, offsets1581);
		int[] offsets1582 = { -4, 2, 1 };
		NoteEvent n1439 = new NoteEvent(2, thumb, eighth, offsets1582);
		int[] offsets1583 = { -2 };
		NoteEvent n1440 = new NoteEvent(3, middle, eighth, offsets1583);
		int[] offsets1584 = { 1 };
		NoteEvent n1441 = new NoteEvent(4, thumb, eighth, offsets1584);
		int[] offsets1585 = { -1 };
		NoteEvent n1442 = new NoteEvent(5, ring, eighth, offsets1585);
		int[] offsets1586 = { -4, 2, 1 };
		NoteEvent n1443 = new NoteEvent(6, thumb, eighth, offsets1586);
		int[] offsets1587 = { -2 };
		addGroup(pattern193, 5, n1437, n1438, n1439, n1440, n1441, n1442, n1443,
				new NoteEvent(7, middle, eighth, offsets1587));
		PatternType pattern194 = PatternType.PP44_485;
		int[] offsets1588 = { 1 };
		NoteEvent n1444 = new NoteEvent(0, thumb, quarter, offsets1588);
		int[] offsets1589 = { -3 };
		NoteEvent n1445 = new NoteEvent(1, index, quarter, offsets1589);
		int[] offsets1590 = { -4, 2, 1 };
		NoteEvent n1446 = new NoteEvent(2, thumb, quarter, offsets1590);
		int[] offsets1591 = { -1 };
		addGroup(pattern194, 6, n1444, n1445, n1446, new NoteEvent(3, ring, quarter, offsets1591));
		PatternType pattern195 = PatternType.PP44_485_r;
		int[] offsets1592 = { 1 };
		NoteEvent n1447 = new NoteEvent(0, thumb, eighth, offsets1592);
		int[] offsets1593 = { -3 };
		NoteEvent n1448 = new NoteEvent(1, index, eighth, offsets1593);
		int[] offsets1594 = { -4, 2, 1 };
		NoteEvent n1449 = new NoteEvent(2, thumb, eighth, offsets1594);
		int[] offsets1595 = { -1 };
		NoteEvent n1450 = new NoteEvent(3, ring, eighth, offsets1595);
		int[] offsets1596 = { 1 };
		NoteEvent n1451 = new NoteEvent(4, thumb, eighth, offsets1596);
		int[] offsets1597 = { -3 };
		NoteEvent n1452 = new NoteEvent(5, index, eighth, offsets1597);
		int[] offsets1598 = { -4, 2, 1 };
		NoteEvent n1453 = new NoteEvent(6, thumb, eighth, offsets1598);
		int[] offsets1599 = { -1 };
		addGroup(pattern195, 6, n1447, n1448, n1449, n1450, n1451, n1452, n1453,
				new NoteEvent(7, ring, eighth, offsets1599));
		PatternType pattern196 = PatternType.PP44_486;
		int[] offsets1600 = { 1 };
		NoteEvent n1454 = new NoteEvent(0, thumb, eighth, offsets1600);
		int[] offsets1601 = { -3 };
		NoteEvent n1455 = new NoteEvent(1, index, eighth, offsets1601);
		int[] offsets1602 = { -4, 2, 1 };
		NoteEvent n1456 = new NoteEvent(2, thumb, eighth, offsets1602);
		int[] offsets1603 = { -1 };
		NoteEvent n1457 = new NoteEvent(3, ring, eighth, offsets1603);
		int[] offsets1604 = { 1 };
		NoteEvent n1458 = new NoteEvent(4, thumb, eighth, offsets1604);
		int[] offsets1605 = { -1 };
		NoteEvent n1459 = new NoteEvent(5, ring, eighth, offsets1605);
		int[] offsets1606 = { -4, 2, 1 };
		NoteEvent n1460 = new NoteEvent(6, thumb, eighth, offsets1606);
		int[] offsets1607 = { -3 };
		addGroup(pattern196, 6, n1454, n1455, n1456, n1457, n1458, n1459, n1460,
				new NoteEvent(7, index, eighth, offsets1607));
		PatternType pattern197 = PatternType.PP44_487;
		int[] offsets1608 = { 1 };
		NoteEvent n1461 = new NoteEvent(0, thumb, eighth, offsets1608);
		int[] offsets1609 = { -3 };
		NoteEvent n1462 = new NoteEvent(1, index, eighth, offsets1609);
		int[] offsets1610 = { -4, 2, 1 };
		NoteEvent n1463 = new NoteEvent(2, thumb, eighth, offsets1610);
		int[] offsets1611 = { -1 };
		NoteEvent n1464 = new NoteEvent(3, ring, eighth, offsets1611);
		int[] offsets1612 = { 1 };
		NoteEvent n1465 = new NoteEvent(4, thumb, eighth, offsets1612);
		int[] offsets1613 = { -2 };
		NoteEvent n1466 = new NoteEvent(5, middle, eighth, offsets1613);
		int[] offsets1614 = { -4, 2, 1 };
		NoteEvent n1467 = new NoteEvent(6, thumb, eighth, offsets1614);
		int[] offsets1615 = { -3 };
		addGroup(pattern197, 6, n1461, n1462, n1463, n1464, n1465, n1466, n1467,
				new NoteEvent(7, index, eighth, offsets1615));
		PatternType pattern198 = PatternType.PP44_488;
		int[] offsets1616 = { 1 };
		NoteEvent n1468 = new NoteEvent(0, thumb, eighth, offsets1616);
		int[] offsets1617 = { -3 };
		NoteEvent n1469 = new NoteEvent(1, index, eighth, offsets1617);
		int[] offsets1618 = { -4, 2, 1 };
		NoteEvent n1470 = new NoteEvent(2, thumb, eighth, offsets1618);
		int[] offsets1619 = { -2 };
		NoteEvent n1471 = new NoteEvent(3, middle, eighth, offsets1619);
		int[] offsets1620 = { 1 };
		NoteEvent n1472 = new NoteEvent(4, thumb, eighth, offsets1620);
		int[] offsets1621 = { -1 };
		NoteEvent n1473 = new NoteEvent(5, ring, eighth, offsets1621);
		int[] offsets1622 = { -4, 2, 1 };
		NoteEvent n1474 = new NoteEvent(6, thumb, eighth, offsets1622);
		int[] offsets1623 = { -3 };
		addGroup(pattern198, 6, n1468, n1469, n1470, n1471, n1472, n1473, n1474,
				new NoteEvent(7, index, eighth, offsets1623));
		PatternType pattern199 = PatternType.PP44_489;
		int[] offsets1624 = { 1 };
		NoteEvent n1475 = new NoteEvent(0, thumb, quarter, offsets1624);
		int[] offsets1625 = { -1 };
		NoteEvent n1476 = new NoteEvent(1, ring, quarter, offsets1625);
		int[] offsets1626 = { -4, 2, 1 };
		NoteEvent n1477 = new NoteEvent(2, thumb, quarter, offsets1626);
		int[] offsets1627 = { -3 };
		addGroup(pattern199, 6, n1475, n1476, n1477, new NoteEvent(3, index, quarter, offsets1627));
		PatternType pattern200 = PatternType.PP44_489_r;
		int[] offsets1628 = { 1 };
		NoteEvent n1478 = new NoteEvent(0, thumb, eighth, offsets1628);
		int[] offsets1629 = { -1 };
		NoteEvent n1479 = new NoteEvent(1, ring, eighth, offsets1629);
		int[] offsets1630 = { -4, 2, 1 };
		NoteEvent n1480 = new NoteEvent(2, thumb, eighth, offsets1630);
		int[] offsets1631 = { -3 };
		NoteEvent n1481 = new NoteEvent(3, index, eighth, offsets1631);
		int[] offsets1632 = { 1 };
		NoteEvent n1482 = new NoteEvent(4, thumb, eighth, offsets1632);
		int[] offsets1633 = { -1 };
		NoteEvent n1483 = new NoteEvent(5, ring, eighth, offsets1633);
		int[] offsets1634 = { -4, 2, 1 };
		NoteEvent n1484 = new NoteEvent(6, thumb, eighth, offsets1634);
		int[] offsets1635 = { -3 };
		addGroup(pattern200, 6, n1478, n1479, n1480, n1481, n1482, n1483, n1484,
				new NoteEvent(7, index, eighth, offsets1635));
		PatternType pattern201 = PatternType.PP44_490;
		int[] offsets1636 = { 1 };
		NoteEvent n1485 = new NoteEvent(0, thumb, eighth, offsets1636);
		int[] offsets1637 = { -1 };
		NoteEvent n1486 = new NoteEvent(1, ring, eighth, offsets1637);
		int[] offsets1638 = { -4, 2, 1 };
		NoteEvent n1487 = new NoteEvent(2, thumb, eighth, offsets1638);
		int[] offsets1639 = { -3 };
		NoteEvent n1488 = new NoteEvent(3, index, eighth, offsets1639);
		int[] offsets1640 = { 1 };
		NoteEvent n1489 = new NoteEvent(4, thumb, eighth, offsets1640);
		int[] offsets1641 = { -2 };
		NoteEvent n1490 = new NoteEvent(5, middle, eighth, offsets1641);
		int[] offsets1642 = { -4, 2, 1 };
		NoteEvent n1491 = new NoteEvent(6, thumb, eighth, offsets1642);
		int[] offsets1643 = { -3 };
		addGroup(pattern201, 6, n1485, n1486, n1487, n1488, n1489, n1490, n1491,
				new NoteEvent(7, index, eighth, offsets1643));
		PatternType pattern202 = PatternType.PP44_490_r;
		int[] offsets1644 = { 1 };
		NoteEvent n1492 = new NoteEvent(0, thumb, eighth, offsets1644);
		int[] offsets1645 = { -2 };
		NoteEvent n1493 = new NoteEvent(1, middle, eighth, offsets1645);
		int[] offsets1646 = { -4, 2, 1 };
		NoteEvent n1494 = new NoteEvent(2, thumb, eighth, offsets1646);
		int[] offsets1647 = { -3 };
		NoteEvent n1495 = new NoteEvent(3, index, eighth, offsets1647);
		int[] offsets1648 = { 1 };
		NoteEvent n1496 = new NoteEvent(4, thumb, eighth, offsets1648);
		int[] offsets1649 = { -1 };
		NoteEvent n1497 = new NoteEvent(5, ring, eighth, offsets1649);
		int[] offsets1650 = { -4, 2, 1 };
		NoteEvent n1498 = new NoteEvent(6, thumb, eighth, offsets1650);
		int[] offsets1651 = { -3 };
		addGroup(pattern202, 6, n1492, n1493, n1494, n1495, n1496, n1497, n1498,
				new NoteEvent(7, index, eighth, offsets1651));
		PatternType pattern203 = PatternType.PP44_491;
		int[] offsets1652 = { 1 };
		NoteEvent n1499 = new NoteEvent(0, thumb, eighth, offsets1652);
		int[] offsets1653 = { -3 };
		NoteEvent n1500 = new NoteEvent(1, index, eighth, offsets1653);
		int[] offsets1654 = { -4, 2, 1 };
		NoteEvent n1501 = new NoteEvent(2, thumb, eighth, offsets1654);
		int[] offsets1655 = { -2 };
		NoteEvent n1502 = new NoteEvent(3, middle, eighth, offsets1655);
		int[] offsets1656 = { 1 };
		NoteEvent n1503 = new NoteEvent(4, thumb, eighth, offsets1656);
		int[] offsets1657 = { -3 };
		NoteEvent n1504 = new NoteEvent(5, index, eighth, offsets1657);
		int[] offsets1658 = { -4, 2, 1 };
		NoteEvent n1505 = new NoteEvent(6, thumb, eighth, offsets1658);
		int[] offsets1659 = { -1 };
		addGroup(pattern203, 6, n1499, n1500, n1501, n1502, n1503, n1504, n1505,
				new NoteEvent(7, ring, eighth, offsets1659));
		PatternType pattern204 = PatternType.PP44_492;
		int[] offsets1660 = { 1 };
		NoteEvent n1506 = new NoteEvent(0, thumb, whole, offsets1660);
		int[] offsets1661 = { -3 };
		NoteEvent n1507 = new NoteEvent(1, index, eighth, offsets1661);
		int[] offsets1662 = { -2 };
		NoteEvent n1508 = new NoteEvent(2, middle, eighth, offsets1662);
		int[] offsets1663 = { -3 };
		NoteEvent n1509 = new NoteEvent(3, index, quarter, offsets1663);
		int[] offsets1664 = {};
		NoteEvent n1510 = new NoteEvent(4, null, eighth, offsets1664);
		int[] offsets1665 = { -1 };
		NoteEvent n1511 = new NoteEvent(5, ring, eighth, offsets1665);
		int[] offsets1666 = { -3 };
		NoteEvent n1512 = new NoteEvent(6, index, quarter, offsets1666);
		int[] offsets1667 = {};
		addGroup(pattern204, 3, n1506, n1507, n1508, n1509, n1510, n1511, n1512,
				new NoteEvent(7, null, eighth, offsets1667));
		PatternType pattern205 = PatternType.PP44_493;
		int[] offsets1668 = { 1 };
		NoteEvent n1513 = new NoteEvent(0, thumb, whole, offsets1668);
		int[] offsets1669 = { -3 };
		NoteEvent n1514 = new NoteEvent(1, index, eighth, offsets1669);
		int[] offsets1670 = { -2 };
		NoteEvent n1515 = new NoteEvent(2, middle, eighth, offsets1670);
		int[] offsets1671 = { -3 };
		NoteEvent n1516 = new NoteEvent(3, index, quarter, offsets1671);
		int[] offsets1672 = {};
		NoteEvent n1517 = new NoteEvent(4, null, eighth, offsets1672);
		int[] offsets1673 = { -1 };
		NoteEvent n1518 = new NoteEvent(5, ring, eighth, offsets1673);
		int[] offsets1674 = { -2 };
		NoteEvent n1519 = new NoteEvent(6, middle, quarter, offsets1674);
		int[] offsets1675 = {};
		addGroup(pattern205, 3, n1513, n1514, n1515, n1516, n1517, n1518, n1519,
				new NoteEvent(7, null, eighth, offsets1675));
		PatternType pattern206 = PatternType.PP44_494;
		int[] offsets1676 = { 1 };
		NoteEvent n1520 = new NoteEvent(0, thumb, whole, offsets1676);
		int[] offsets1677 = {};
		NoteEvent n1521 = new NoteEvent(1, null, eighth, offsets1677);
		int[] offsets1678 = { -3 };
		NoteEvent n1522 = new NoteEvent(2, index, eighth, offsets1678);
		int[] offsets1679 = { -2 };
		NoteEvent n1523 = new NoteEvent(3, middle, eighth, offsets1679);
		int[] offsets1680 = { -4, 2, 1 };
		NoteEvent n1524 = new NoteEvent(4, thumb, eighth, offsets1680);
		int[] offsets1681 = { -1 };
		NoteEvent n1525 = new NoteEvent(5, ring, eighth, offsets1681);
		int[] offsets1682 = { -3 };
		NoteEvent n1526 = new NoteEvent(6, index, eighth, offsets1682);
		int[] offsets1683 = {};
		// Only the 494, 495 and 496 groups pass 7.
		addGroup(pattern206, 7, n1520, n1521, n1522, n1523, n1524, n1525, n1526,
				new NoteEvent(7, null, eighth, offsets1683));
		PatternType pattern207 = PatternType.PP44_495;
		int[] offsets1684 = { 1 };
		NoteEvent n1527 = new NoteEvent(0, thumb, whole, offsets1684);
		int[] offsets1685 = { -1 };
		NoteEvent n1528 = new NoteEvent(0, ring, eighth, offsets1685);
		int[] offsets1686 = {};
		NoteEvent n1530 = new NoteEvent(1, null, eighth, offsets1686);
		int[] offsets1687 = { -3 };
		NoteEvent n1531 = new NoteEvent(2, index, eighth, offsets1687);
		int[] offsets1688 = { -2 };
		NoteEvent n1532 = new NoteEvent(3, middle, eighth, offsets1688);
		int[] offsets1689 = { -4, 2, 1 };
		NoteEvent n1533 = new NoteEvent(4, thumb, eighth, offsets1689);
		int[] offsets1690 = { -1 };
		NoteEvent n1534 = new NoteEvent(5, ring, eighth, offsets1690);
		int[] offsets1691 = { -3 };
		NoteEvent n1535 = new NoteEvent(6, index, eighth, offsets1691);
		int[] offsets1692 = {};
		addGroup(pattern207, 7, n1527, n1528, n1530, n1531, n1532, n1533, n1534, n1535,
				new NoteEvent(7, null, eighth, offsets1692));
		PatternType pattern208 = PatternType.PP44_496;
		int[] offsets1693 = { 1 };
		NoteEvent n1536 = new NoteEvent(0, thumb, whole, offsets1693);
		int[] offsets1694 = {};
		NoteEvent n1537 = new NoteEvent(1, null, eighth, offsets1694);
		int[] offsets1695 = { -3 };
		NoteEvent n1538 = new NoteEvent(2, index, eighth, offsets1695);
		int[] offsets1696 = { -1 };
		NoteEvent n1539 = new NoteEvent(3, ring, eighth, offsets1696);
		int[] offsets1697 = { -4, 2, 1 };
		NoteEvent n1540 = new NoteEvent(4, thumb, eighth, offsets1697);
		int[] offsets1698 = { -2 };
		NoteEvent n1541 = new NoteEvent(5, middle, eighth, offsets1698);
		int[] offsets1699 = { -3 };
		NoteEvent n1542 = new NoteEvent(6, index, eighth, offsets1699);
		int[] offsets1700 = {};
		addGroup(pattern208, 7, n1536, n1537, n1538, n1539, n1540, n1541, n1542,
				new NoteEvent(7, null, eighth, offsets1700));
		PatternType pattern209 = PatternType.PP44_497;
		int[] offsets1701 = { 1 };
		NoteEvent n1543 = new NoteEvent(0, thumb, whole, offsets1701);
		int[] offsets1702 = { -3 };
		NoteEvent n1544 = new NoteEvent(1, index, eighth, offsets1702);
		int[] offsets1703 = { -2 };
		NoteEvent n1545 = new NoteEvent(2, middle, eighth, offsets1703);
		int[] offsets1704 = { -1 };
		NoteEvent n1546 = new NoteEvent(3, ring, eighth, offsets1704);
		int[] offsets1705 = {};
		NoteEvent n1547 = new NoteEvent(4, null, eighth, offsets1705);
		int[] offsets1706 = { -3 };
		NoteEvent n1548 = new NoteEvent(5, index, eighth, offsets1706);
		int[] offsets1707 = { -2 };
		NoteEvent n1549 = new NoteEvent(6, middle, eighth, offsets1707);
		int[] offsets1708 = { -3 };
		addGroup(pattern209, 3, n1543, n1544, n1545, n1546, n1547, n1548, n1549,
				new NoteEvent(7, index, eighth, offsets1708));
		PatternType pattern210 = PatternType.PP44_497_v1;
		int[] offsets1709 = { 1 };
		NoteEvent n1550 = new NoteEvent(0, thumb, whole, offsets1709);
		int[] offsets1710 = { -3 };
		NoteEvent n1551 = new NoteEvent(1, index, eighth, offsets1710);
		int[] offsets1711 = { -2 };
		NoteEvent n1552 = new NoteEvent(2, middle, eighth, offsets1711);
		int[] offsets1712 = { -1 };
		NoteEvent n1553 = new NoteEvent(3, ring, eighth, offsets1712);
		int[] offsets1713 = {};
		NoteEvent n1554 = new NoteEvent(4, null, eighth, offsets1713);
		int[] offsets1714 = { -2 };
		NoteEvent n1555 = new NoteEvent(5, middle, eighth, offsets1714);
		int[] offsets1715 = { -3 };
		NoteEvent n1556 = new NoteEvent(6, index, eighth, offsets1715);
		int[] offsets1716 = { -2 };
		addGroup(pattern210, 3, n1550, n1551, n1552, n1553, n1554, n1555, n1556,
				new NoteEvent(7, middle, eighth, offsets1716));
		PatternType pattern211 = PatternType.PP44_498;
		int[] offsets1717 = { 1 };
		NoteEvent n1557 = new NoteEvent(0, thumb, whole, offsets1717);
		int[] offsets1718 = { -3 };
		NoteEvent n1558 = new NoteEvent(1, index, eighth, offsets1718);
		int[] offsets1719 = { -2 };
		NoteEvent n1559 = new NoteEvent(2, middle, eighth, offsets1719);
		int[] offsets1720 = { -1 };
		NoteEvent n1560 = new NoteEvent(2, ring, eighth, offsets1720);
		int[] offsets1721 = { -3 };
		NoteEvent n1562 = new NoteEvent(3, index, eighth, offsets1721);
		int[] offsets1722 = { -2 };
		NoteEvent n1563 = new NoteEvent(4, middle, eighth, offsets1722);
		int[] offsets1723 = { -1 };
		NoteEvent n1564 = new NoteEvent(4, ring, eighth, offsets1723);
		int[] offsets1724 = { -3 };
		NoteEvent n1565 = new NoteEvent(5, index, eighth, offsets1724);
		int[] offsets1725 = { -2 };
		NoteEvent n1566 = new NoteEvent(6, middle, eighth, offsets1725);
		int[] offsets1726 = { -1 };
		NoteEvent n1567 = new NoteEvent(6, ring, eighth, offsets1726);
		int[] offsets1727 = { -3 };
		addGroup(pattern211, 3, n1557, n1558, n1559, n1560, n1562, n1563, n1564, n1565, n1566, n1567,
				new NoteEvent(7, index, eighth, offsets1727));
		PatternType pattern212 = PatternType.PP44_499;
		int[] offsets1728 = { 1 };
		NoteEvent n1568 = new NoteEvent(0, thumb, half, offsets1728);
		int[] offsets1729 = { -3 };
		NoteEvent n1569 = new NoteEvent(1, index, quarter, offsets1729);
		int[] offsets1730 = { -4, 2, 1 };
		NoteEvent n1570 = new NoteEvent(2, thumb, half, offsets1730);
		int[] offsets1731 = { -2 };
		NoteEvent n1571 = new NoteEvent(2, middle, quarter, offsets1731);
		int[] offsets1732 = { -1 };
		NoteEvent n1572 = new NoteEvent(2, ring, quarter, offsets1732);
		int[] offsets1733 = { -3 };
		addGroup(pattern212, 2, n1568, n1569, n1570, n1571, n1572, new NoteEvent(3, index, quarter, offsets1733));
		// The _mb groups follow 423 and 425 but use { 1 } in place of { -4, 2, 1 } on every thumb
		// event.
		PatternType pattern213 = PatternType.PP44_423_mb;
		int[] offsets1734 = { 1 };
		NoteEvent n1573 = new NoteEvent(0, thumb, quarter, offsets1734);
		int[] offsets1735 = { -1 };
		NoteEvent n1574 = new NoteEvent(0, middle, quarterDot, offsets1735);
		int[] offsets1736 = {};
		NoteEvent n1575 = new NoteEvent(1, null, quarter, offsets1736);
		int[] offsets1737 = { 1 };
		NoteEvent n1576 = new NoteEvent(2, thumb, quarter, offsets1737);
		int[] offsets1738 = { -2 };
		NoteEvent n1577 = new NoteEvent(3, index, eighth, offsets1738);
		int[] offsets1739 = { 1 };
		NoteEvent n1578 = new NoteEvent(4, thumb, quarter, offsets1739);
		int[] offsets1740 = {};
		NoteEvent n1579 = new NoteEvent(5, null, quarter, offsets1740);
		int[] offsets1741 = { 1 };
		NoteEvent n1580 = new NoteEvent(6, thumb, quarter, offsets1741);
		int[] offsets1742 = {};
		addGroup(pattern213, 9, n1573, n1574, n1575, n1576, n1577, n1578, n1579, n1580,
				new NoteEvent(7, null, eighth, offsets1742));
		PatternType pattern214 = PatternType.PP44_425_mb;
		int[] offsets1743 = { 1 };
		NoteEvent n1581 = new NoteEvent(0, thumb, quarter, offsets1743);
		int[] offsets1744 = { -1 };
		NoteEvent n1582 = new NoteEvent(0, middle, quarterDot, offsets1744);
		int[] offsets1745 = {};
		NoteEvent n1583 = new NoteEvent(1, null, quarter, offsets1745);
		int[] offsets1746 = { 1 };
		NoteEvent n1584 = new NoteEvent(2, thumb, quarter, offsets1746);
		int[] offsets1747 = { -2 };
		NoteEvent n1585 = new NoteEvent(3, index, eighth, offsets1747);
		int[] offsets1748 = { 1 };
		NoteEvent n1586 = new NoteEvent(4, thumb, quarter, offsets1748);
		int[] offsets1749 = { -1 };
		NoteEvent n1587 = new NoteEvent(5, middle, quarterDot, offsets1749);
		int[] offsets1750 = { 1 };
		NoteEvent n1588 = new NoteEvent(6, thumb, quarter, offsets1750);
		int[] offsets1751 = { -2 };
		addGroup(pattern214, 9, n1581, n1582, n1583, n1584, n1585, n1586, n1587, n1588,
				new NoteEvent(7, index, eighth, offsets1751));
		// This is the longest group, 15 events. Null-finger eighths fill steps 1, 3, 6 and 7
		// between the chords.
		PatternType pattern215 = PatternType.PP44_462_v7;
		int[] offsets1752 = { 1 };
		NoteEvent n1589 = new NoteEvent(0, thumb, half, offsets1752);
		int[] offsets1753 = { -3 };
		NoteEvent n1590 = new NoteEvent(0, index, quarter, offsets1753);
		int[] offsets1754 = { -2 };
		NoteEvent n1591 = new NoteEvent(0, middle, quarter, offsets1754);
		int[] offsets1755 = { -1 };
		NoteEvent n1592 = new NoteEvent(0, ring, quarter, offsets1755);
		int[] offsets1756 = {};
		NoteEvent n1594 = new NoteEvent(1, null, eighth, offsets1756);
		int[] offsets1757 = { -3 };
		NoteEvent n1595 = new NoteEvent(2, index, quarter, offsets1757);
		int[] offsets1758 = { -2 };
		NoteEvent n1596 = new NoteEvent(2, middle, quarter, offsets1758);
		int[] offsets1759 = { -1 };
		NoteEvent n1598 = new NoteEvent(2, ring, quarter, offsets1759);
		int[] offsets1760 = {};
		NoteEvent n1600 = new NoteEvent(3, null, eighth, offsets1760);
		int[] offsets1761 = { -4, 2, 1 };
		NoteEvent n1601 = new NoteEvent(4, thumb, half, offsets1761);
		int[] offsets1762 = { -3 };
		NoteEvent n1602 = new NoteEvent(5, index, quarter, offsets1762);
		int[] offsets1763 = { -2 };
		NoteEvent n1603 = new NoteEvent(5, middle, quarter, offsets1763);
		int[] offsets1764 = { -1 };
		NoteEvent n1604 = new NoteEvent(5, ring, quarter, offsets1764);
		int[] offsets1765 = {};
		NoteEvent n1605 = new NoteEvent(6, null, eighth, offsets1765);
		int[] offsets1766 = {};
		addGroup(pattern215, 5, n1589, n1590, n1591, n1592, n1594, n1595, n1596, n1598, n1600, n1601, n1602, n1603,
				n1604, n1605, new NoteEvent(7, null, eighth, offsets1766));
		// This returns the list given to the constructor, not a copy. Any additions from addGroup
		// go through this same reference.
		return events;
	}

    // Registers the built-in fingering patterns and returns the collected list.
    private List buildPresets() {
        // Every group follows the same shape: a PatternType, then an int (2, 4 or 5 here), then
        // the positions in order. The first NoteEvent argument is a slot index starting at
        // 0. A group of eighth notes runs through slots 0 to 7, so there are 8 slots. A group of
        // quarter notes runs through slots 0 to 3, so there are 4 slots. Keep this index
        // contiguous when editing a group. The last argument is always an int array, and in the
        // shown groups it holds one value between -5 and -1, or nothing.
        addGroup(
                PatternType.PP44_2400,
                2,
                new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[]{-4}),
                new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
                new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[]{-4}),
                new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
                new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(6, Articulation.P, NoteValue.EighthNote, new int[]{-4}),
                new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        // This is the _v counterpart of PP44_2400. It keeps the same P, I, M finger cycle, but
        // each value is one step higher (-3, -2, -1 in place of -4, -3, -2), and the int argument
        // is 5 in place of 2. Every _v group shown here uses 5.
        addGroup(
                PatternType.PP44_2400_v,
                5,
                new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[]{-3}),
                new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[]{-3}),
                new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(6, Articulation.P, NoteValue.EighthNote, new int[]{-3}),
                new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[]{-2}));
        // The finger order is rotated so it starts on I (I, M, P). The 8 slots cut the
        // three-finger cycle short: 8 = 2 full cycles of 3 plus 2 more slots, so the group ends on
        // I, M.
        addGroup(
                PatternType.PP44_2401,
                2,
                new NoteEvent(0, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
                new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
                new NoteEvent(6, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[]{-1}));
        addGroup(
                PatternType.PP44_2401_v,
                5,
                new NoteEvent(0, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
                new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
                new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
                new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
                new NoteEvent(6, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
                new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[]{-1}));
        // This is a descending order (M, I, P) with the same values as PP44_2400.
        addGroup(
                PatternType.PP44_2402,
                2,
                new NoteEvent(0, Articulation.M, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
                new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[]{-4}),
                new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
                new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[]{-4}),
                new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        // This is the _v form of PP44_2402. Every value is raised by one step.
        addGroup(
                PatternType.PP44_2402_v,
                5,
                new NoteEvent(0, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[]{-3}),
                new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[]{-3}),
                new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[]{-2}));
        addGroup(
                PatternType.PP44_2403,
                2,
                new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
                new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(2, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
                new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(6, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
                new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[]{-1}));
        // The finger order matches PP44_2402, but the values are -1, -2, -5 in place of -2, -3,
        // -4.
        addGroup(
                PatternType.PP44_2404,
                2,
                new NoteEvent(0, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
                new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
                new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[]{-2}));
        addGroup(
                PatternType.PP44_2404_v,
                5,
                new NoteEvent(0, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
                new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
                new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
                new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
                new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        // This breaks the strict three-finger cycle. Slots 0 to 2 rise (P, I, M), and slots 3 to 5
        // fall back through P at -5. Any reordering must keep all 8 slots.
        addGroup(
                PatternType.PP44_2405,
                4,
                new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[]{-3}),
                new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
                new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(6, Articulation.P, NoteValue.EighthNote, new int[]{-3}),
                new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[]{-1}));
        addGroup(
               PatternType.PP44_2406,
               4,
               new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(4, Articulation.P, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(6, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[]{-1}));
        // This is identical to PP44_2406 except at slot 4, where P is -4 in place of -3.
        addGroup(
               PatternType.PP44_2406_v1,
               5,
               new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(4, Articulation.P, NoteValue.EighthNote, new int[]{-4}),
               new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(6, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[]{-1}));
        addGroup(
               PatternType.PP44_2406_v2,
               5,
               new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(4, Articulation.P, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(6, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[]{-1}));
        addGroup(
               PatternType.PP44_2407,
               4,
               new NoteEvent(0, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(6, Articulation.P, NoteValue.EighthNote, new int[]{-4}),
               new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[]{-1}));
        addGroup(
               PatternType.PP44_2407_v,
               5,
               new NoteEvent(0, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(6, Articulation.P, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[]{-1}));
        // The second half reverses the order of the first: slots 5 to 7 are P, M, I, where slots 0
        // to 2 are I, M, P.
        addGroup(
               PatternType.PP44_2408,
               4,
               new NoteEvent(0, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        // This has quarter notes, so there are only 4 slots (0 to 3) but the same overall length
        // as an 8-slot eighth-note group. The order goes out and back: M, I, P, I.
        addGroup(
               PatternType.PP44_2409,
               2,
               new NoteEvent(0, Articulation.M, NoteValue.QuarterNote, new int[]{-1}),
               new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[]{-3}),
               new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[]{-5}),
               new NoteEvent(3, Articulation.I, NoteValue.QuarterNote, new int[]{-3}));
        // The _r form repeats the 4-step PP44_2409 order twice in eighth notes. This doubles the
        // slot count to 8 while keeping the values.
        addGroup(
               PatternType.PP44_2409_r,
               2,
               new NoteEvent(0, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(6, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        addGroup(
               PatternType.PP44_2410,
               2,
               new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{-5}),
               new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[]{-3}),
               new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[]{-1}),
               new NoteEvent(3, Articulation.I, NoteValue.QuarterNote, new int[]{-3}));
        // This is the eighth-note _r form of PP44_2410, with the 4-step order played twice across
        // slots 0 to 7.
        addGroup(
               PatternType.PP44_2410_r,
               2,
               new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(4, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        addGroup(
               PatternType.PP44_2411,
               2,
               new NoteEvent(0, Articulation.I, NoteValue.QuarterNote, new int[]{-2}),
               new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[]{-1}),
               new NoteEvent(2, Articulation.I, NoteValue.QuarterNote, new int[]{-2}),
               new NoteEvent(3, Articulation.P, NoteValue.QuarterNote, new int[]{-5}));
        // This is the _r form of PP44_2411, doubled into 8 eighth-note slots.
        addGroup(
               PatternType.PP44_2411_r,
               2,
               new NoteEvent(0, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(2, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(6, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(7, Articulation.P, NoteValue.EighthNote, new int[]{-5}));
        addGroup(
               PatternType.PP44_2411_v1,
               2,
               new NoteEvent(0, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(2, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(6, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(7, Articulation.P, NoteValue.EighthNote, new int[]{-5}));
        addGroup(
               PatternType.PP44_2411_v2,
               2,
               new NoteEvent(0, Articulation.I, NoteValue.EighthNote, new int[]{-4}),
               new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(2, Articulation.I, NoteValue.EighthNote, new int[]{-4}),
               new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[]{-4}),
               new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(6, Articulation.I, NoteValue.EighthNote, new int[]{-4}),
               new NoteEvent(7, Articulation.P, NoteValue.EighthNote, new int[]{-5}));
        // In this quarter-note group, M returns on slots 0 and 2 and P closes the group, the
        // mirror of PP44_2411.
        addGroup(
               PatternType.PP44_2412,
               2,
               new NoteEvent(0, Articulation.M, NoteValue.QuarterNote, new int[]{-1}),
               new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[]{-2}),
               new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[]{-1}),
               new NoteEvent(3, Articulation.P, NoteValue.QuarterNote, new int[]{-5}));
        // This is the _r form of PP44_2412, doubled into 8 eighth-note slots.
        addGroup(
               PatternType.PP44_2412_r,
               2,
               new NoteEvent(0, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(7, Articulation.P, NoteValue.EighthNote, new int[]{-5}));
        addGroup(
               PatternType.PP44_2412_v1,
               2,
               new NoteEvent(0, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(7, Articulation.P, NoteValue.EighthNote, new int[]{-5}));
        addGroup(
               PatternType.PP44_2412_v2,
               2,
               new NoteEvent(0, Articulation.M, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-4}),
               new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-4}),
               new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(7, Articulation.P, NoteValue.EighthNote, new int[]{-5}));
        // P appears here with -2, one of the few places P is not at -3, -4 or -5. Slots 4 and 7
        // bring it back to -5.
        addGroup(
               PatternType.PP44_2413,
               4,
               new NoteEvent(0, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(4, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(7, Articulation.P, NoteValue.EighthNote, new int[]{-5}));
        // The P, I, M cycle runs twice. The second pass is shifted one step higher (-3, -2, -1)
        // before returning to -4 and -3.
        addGroup(
               PatternType.PP44_2414,
               4,
               new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[]{-4}),
               new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(6, Articulation.P, NoteValue.EighthNote, new int[]{-4}),
               new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        // This is a descending M, I, P cycle. In its second pass each value is one step higher,
        // and the final two slots return to -2 and -3.
        addGroup(
               PatternType.PP44_2415,
               4,
               new NoteEvent(0, Articulation.M, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[]{-4}),
               new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        // This shares slots 0 to 3 with PP44_2405. From slot 4 it descends M, I, P at -2, -3, -4
        // and ends on M at -1.
        addGroup(
               PatternType.PP44_2416_v,
               5,
               new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(6, Articulation.P, NoteValue.EighthNote, new int[]{-4}),
               new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[]{-1}));
        addGroup(
               PatternType.PP44_2417,
               4,
               new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-2}),
               new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(6, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[]{-1}));
        // This matches PP44_2407 up to slot 5. Slot 6 keeps P at -5 rather than -4.
        addGroup(
               PatternType.PP44_2419,
               4,
               new NoteEvent(0, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
               new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}),
               new NoteEvent(6, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
               new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[]{-1}));
        // This group uses several entries per slot index. Slots 2 and 6 each carry three M
        // entries, at -3, -2 and -1. So the number of FingeringPositions (12) is larger than the
        // number of slots (8). Slots 1 and 5 have a null finger and an empty int array, so code
        // that reads these entries must handle a missing finger and a zero-length array. The
        // quarter note at slots 0 and 4 appears alongside these eighth-note entries.
        addGroup(
                PatternType.PP44_2420,
                2,
                new NoteEvent(0, Articulation.M, NoteValue.QuarterNote, new int[]{-1}),
                new NoteEvent(1, null, NoteValue.EighthNote, new int[0]),
                new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-3}),
                new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
                new NoteEvent(4, Articulation.M, NoteValue.QuarterNote, new int[]{-1}),
                new NoteEvent(5, null, NoteValue.EighthNote, new int[0]),
                new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[]{-3}),
                new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(7, Articulation.P, NoteValue.EighthNote, new int[]{-5}));
        // This has the same slot layout as PP44_2420, including the null, empty-array entries at
        // slots 1 and 5. Only the quarter-note M at slots 0 and 4 moves from -1 to -3.
        addGroup(
                PatternType.PP44_2420_v,
                5,
                new NoteEvent(0, Articulation.M, NoteValue.QuarterNote, new int[]{-3}),
                new NoteEvent(1, null, NoteValue.EighthNote, new int[0]),
                new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-3}),
                new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
                new NoteEvent(4, Articulation.M, NoteValue.QuarterNote, new int[]{-3}),
                new NoteEvent(5, null, NoteValue.EighthNote, new int[0]),
                new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[]{-3}),
                new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(7, Articulation.P, NoteValue.EighthNote, new int[]{-5}));
        // P at -5 holds every odd slot. M alternates between -1 and -3 on the even slots.
        addGroup(
                PatternType.PP44_2421,
                2,
                new NoteEvent(0, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(1, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
                new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-3}),
                new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
                new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
                new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[]{-3}),
                new NoteEvent(7, Articulation.P, NoteValue.EighthNote, new int[]{-5}));
        // This is like PP44_2421, but M stays at -1. P alternates between -2 and -5 on the odd
        // slots.
        addGroup(
                PatternType.PP44_2422,
                2,
                new NoteEvent(0, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(1, Articulation.P, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[]{-5}),
                new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[]{-2}),
                new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[]{-1}),
                new NoteEvent(7, Articulation.P, NoteValue.EighthNote, new int[]{-5}));
        addGroup(
                PatternType.PP44_2423,
                2,
                new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{-3}),
                new NoteEvent(1, Articulation.P, NoteValue.QuarterNote, new int[]{-5}),
                new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[]{-2}),
                new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[]{-1}),
                new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[]{-4}),
                new NoteEvent(3, Articulation.P, NoteValue.QuarterNote, new int[]{-5}),
                new NoteEvent(3, Articulation.I, NoteValue.QuarterNote, new int[]{-2}),
                new NoteEvent(3, Articulation.M, NoteValue.QuarterNote, new int[]{-1}));
        addGroup(
                PatternType.PP44_2423_v,
                5,
                new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{-3}),
                new NoteEvent(1, Articulation.P, NoteValue.QuarterNote, new int[]{-5}),
                new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[]{-1}),
                new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[]{-4}),
                new NoteEvent(3, Articulation.P, NoteValue.QuarterNote, new int[]{-5}),
                new NoteEvent(3, Articulation.M, NoteValue.QuarterNote, new int[]{-1}));
        // This returns the events field, not a list local to this method, so the result is
        // whatever events refers to when the method ends.
        return events;
    }

  // Registers the 4/4 picking patterns through addGroup (declared in another part of this class)
  // and returns the event list.
  private final List buildEvents() {
    // The three pattern locals are used in rotation. Each is reassigned before its next addGroup
    // call, so which of the three variables is used does not change what gets registered.
    PatternType pickingPattern;
    PatternType pickingPattern2;
    PatternType pickingPattern3;
    // Reassigned to a fresh array literal before every addGroup call. No call receives an array
    // that a later block changes.
    NoteEvent notes[];
    // The blocks run from the lowest pattern number to the highest. Variants sit right after their
    // base pattern. Any order that addGroup keeps in events follows this call order.
    pickingPattern = PatternType.PP44_1400;
    // The first argument counts positions from 0 up. The last int is always one value from -1 to
    // -4. Here the four quarter notes use positions 0 to 3, alternating P and I.
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {
            -3
        }), new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {
            -2
        }), new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[] {
            -4
        }), new NoteEvent(3, Articulation.I, NoteValue.QuarterNote, new int[] {
            -1
        })
    });
    // Every addGroup call passes the pattern, a small integer and the events, in that order. The
    // integer is 2 here and varies from block to block, between 2 and 6.
    addGroup(pickingPattern, 2, notes);
    // An _r pattern reuses the figure of its base pattern in eighth notes. The figure takes
    // positions 0 to 3 and is repeated at 4 to 7, so 4 quarter events become 8 eighth events.
    pickingPattern2 = PatternType.PP44_1400_r;
    // The second half copies the first half exactly. Keep both halves in step if the base figure
    // above changes.
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(4, Articulation.P, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(6, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[] {
            -1
        })
    });
    // Registered with the same integer, 2, as its base pattern PP44_1400.
    addGroup(pickingPattern2, 2, notes);
    pickingPattern3 = PatternType.PP44_1401;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.I, NoteValue.QuarterNote, new int[] {
            -1
        }), new NoteEvent(1, Articulation.P, NoteValue.QuarterNote, new int[] {
            -4
        }), new NoteEvent(2, Articulation.I, NoteValue.QuarterNote, new int[] {
            -2
        }), new NoteEvent(3, Articulation.P, NoteValue.QuarterNote, new int[] {
            -3
        })
    });
    addGroup(pickingPattern3, 2, notes);
    // Same layout as PP44_1401, doubled into eighths. Positions 4 to 7 repeat I, P, I, P with the
    // same values as 0 to 3.
    pickingPattern = PatternType.PP44_1401_r;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.I, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(1, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(2, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(6, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(7, Articulation.P, NoteValue.EighthNote, new int[] {
            -3
        })
    });
    addGroup(pickingPattern, 2, notes);
    pickingPattern2 = PatternType.PP44_1402;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {
            -4
        }), new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {
            -2
        }), new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[] {
            -3
        }), new NoteEvent(3, Articulation.I, NoteValue.QuarterNote, new int[] {
            -1
        })
    });
    addGroup(pickingPattern2, 2, notes);
    // This is PP44_1402 in eighths. The second half repeats -4, -2, -3, -1.
    pickingPattern3 = PatternType.PP44_1402_r;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(4, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(6, Articulation.P, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[] {
            -1
        })
    });
    addGroup(pickingPattern3, 2, notes);
    pickingPattern = PatternType.PP44_1403;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.I, NoteValue.QuarterNote, new int[] {
            -1
        }), new NoteEvent(1, Articulation.P, NoteValue.QuarterNote, new int[] {
            -3
        }), new NoteEvent(2, Articulation.I, NoteValue.QuarterNote, new int[] {
            -2
        }), new NoteEvent(3, Articulation.P, NoteValue.QuarterNote, new int[] {
            -4
        })
    });
    addGroup(pickingPattern, 2, notes);
    pickingPattern2 = PatternType.PP44_1403_r;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.I, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(1, Articulation.P, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(2, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(6, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(7, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        })
    });
    addGroup(pickingPattern2, 2, notes);
    // This is the first pattern here to use A and M. It runs through the values -1 to -4 in order,
    // one finger each.
    pickingPattern3 = PatternType.PP44_1404;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.A, NoteValue.QuarterNote, new int[] {
            -1
        }), new NoteEvent(1, Articulation.M, NoteValue.QuarterNote, new int[] {
            -2
        }), new NoteEvent(2, Articulation.I, NoteValue.QuarterNote, new int[] {
            -3
        }), new NoteEvent(3, Articulation.P, NoteValue.QuarterNote, new int[] {
            -4
        })
    });
    addGroup(pickingPattern3, 2, notes);
    pickingPattern = PatternType.PP44_1405;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {
            -4
        }), new NoteEvent(1, Articulation.A, NoteValue.QuarterNote, new int[] {
            -1
        }), new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[] {
            -2
        }), new NoteEvent(3, Articulation.I, NoteValue.QuarterNote, new int[] {
            -3
        })
    });
    addGroup(pickingPattern, 2, notes);
    pickingPattern2 = PatternType.PP44_1405_r;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(1, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(4, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(5, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        })
    });
    addGroup(pickingPattern2, 2, notes);
    // This base pattern is registered with 5 instead of the 2 used by its neighbours.
    pickingPattern3 = PatternType.PP44_1406;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {
            -4
        }), new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {
            -3
        }), new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[] {
            -2
        }), new NoteEvent(3, Articulation.A, NoteValue.QuarterNote, new int[] {
            -1
        })
    });
    // The integer 5 is specific to this block. The variant that follows goes back to 2.
    addGroup(pickingPattern3, 5, notes);
    // Same positions and values as PP44_1406, but every event uses P.
    pickingPattern = PatternType.PP44_1406_v;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {
            -4
        }), new NoteEvent(1, Articulation.P, NoteValue.QuarterNote, new int[] {
            -3
        }), new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[] {
            -2
        }), new NoteEvent(3, Articulation.P, NoteValue.QuarterNote, new int[] {
            -1
        })
    });
    addGroup(pickingPattern, 2, notes);
    // Quarter notes again. Its _r variant follows as the doubled eighth-note form.
    pickingPattern2 = PatternType.PP44_1407;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.A, NoteValue.QuarterNote, new int[] {
            -1
        }), new NoteEvent(1, Articulation.P, NoteValue.QuarterNote, new int[] {
            -4
        }), new NoteEvent(2, Articulation.I, NoteValue.QuarterNote, new int[] {
            -3
        }), new NoteEvent(3, Articulation.M, NoteValue.QuarterNote, new int[] {
            -2
        })
    });
    addGroup(pickingPattern2, 2, notes);
    pickingPattern3 = PatternType.PP44_1407_r;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(1, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(2, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(6, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        })
    });
    addGroup(pickingPattern3, 2, notes);
    // This pattern has five events in four positions.
    pickingPattern = PatternType.PP44_1408;
    // The events for M (-2) and A (-1) both take position 2. Two events may share a position, so
    // the event count can be greater than the number of positions.
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {
            -4
        }), new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {
            -3
        }), new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[] {
            -2
        }), new NoteEvent(2, Articulation.A, NoteValue.QuarterNote, new int[] {
            -1
        }), new NoteEvent(3, Articulation.I, NoteValue.QuarterNote, new int[] {
            -3
        })
    });
    // Five events are passed, but the highest position is still 3.
    addGroup(pickingPattern, 2, notes);
    // The doubled form keeps the shared position in both halves. Positions 2 and 6 each hold M and
    // A, so 10 events cover positions 0 to 7.
    pickingPattern2 = PatternType.PP44_1408_r;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(4, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(6, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        })
    });
    // Each half of the array must keep its paired events together for the second half to match the
    // first.
    addGroup(pickingPattern2, 2, notes);
    pickingPattern3 = PatternType.PP44_1409;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {
            -4
        }), new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {
            -3
        }), new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[] {
            -2
        }), new NoteEvent(3, Articulation.I, NoteValue.QuarterNote, new int[] {
            -3
        })
    });
    addGroup(pickingPattern3, 2, notes);
    // This is an eighth-note pattern with no quarter-note base. It climbs -4 to -1 and then
    // alternates M and I.
    pickingPattern = PatternType.PP44_1410;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(3, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        })
    });
    // Registered with 3.
    addGroup(pickingPattern, 3, notes);
    // From here on, several patterns start with P and A together at position 0. That gives 9
    // events over positions 0 to 7.
    pickingPattern2 = PatternType.PP44_1417;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(2, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(4, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(5, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(6, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        })
    });
    // Patterns PP44_1417 to PP44_1428 are registered with 4 unless a block passes a different
    // number.
    addGroup(pickingPattern2, 4, notes);
    pickingPattern3 = PatternType.PP44_1418;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(2, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(4, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(5, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        })
    });
    addGroup(pickingPattern3, 4, notes);
    pickingPattern = PatternType.PP44_1419;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(4, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(5, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(6, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        })
    });
    addGroup(pickingPattern, 4, notes);
    pickingPattern2 = PatternType.PP44_1420;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(4, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(5, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        })
    });
    addGroup(pickingPattern2, 4, notes);
    // This pattern starts on A alone, with no event sharing position 0.
    pickingPattern3 = PatternType.PP44_1421;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(1, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(3, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(4, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        })
    });
    addGroup(pickingPattern3, 4, notes);
    pickingPattern = PatternType.PP44_1422;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(6, Articulation.P, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        })
    });
    addGroup(pickingPattern, 4, notes);
    pickingPattern2 = PatternType.PP44_1423;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(6, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[] {
            -1
        })
    });
    addGroup(pickingPattern2, 4, notes);
    pickingPattern3 = PatternType.PP44_1424;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(6, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        })
    });
    addGroup(pickingPattern3, 4, notes);
    pickingPattern = PatternType.PP44_1425;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(2, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(6, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        })
    });
    addGroup(pickingPattern, 4, notes);
    pickingPattern2 = PatternType.PP44_1426;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        })
    });
    addGroup(pickingPattern2, 4, notes);
    pickingPattern3 = PatternType.PP44_1427;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(6, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[] {
            -1
        })
    });
    addGroup(pickingPattern3, 4, notes);
    // This _v variant keeps the finger order I, M, P of PP44_1427 but shifts the values to -3, -2,
    // -4. It is registered with 5 instead of 4.
    pickingPattern = PatternType.PP44_1427_v;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(6, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        })
    });
    addGroup(pickingPattern, 5, notes);
    // This second variant brings in A at position 4 and is registered with 5 as well.
    pickingPattern2 = PatternType.PP44_1427_v2;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(6, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        })
    });
    addGroup(pickingPattern2, 5, notes);
    pickingPattern3 = PatternType.PP44_1428;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.M, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(6, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[] {
            -1
        })
    });
    addGroup(pickingPattern3, 4, notes);
    // The _v variants of PP44_1428 are all registered with 5, while their base pattern uses 4.
    pickingPattern = PatternType.PP44_1428_v;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        })
    });
    addGroup(pickingPattern, 5, notes);
    pickingPattern2 = PatternType.PP44_1428_v2;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(6, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        })
    });
    addGroup(pickingPattern2, 5, notes);
    // The third variant of PP44_1428, also with 5.
    pickingPattern3 = PatternType.PP44_1428_v3;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(3, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        })
    });
    addGroup(pickingPattern3, 5, notes);
    pickingPattern = PatternType.PP44_1429;
    // This pattern is registered with 6, the largest integer passed here.
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(2, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(6, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(7, Articulation.M, NoteValue.EighthNote, new int[] {
            -1
        })
    });
    addGroup(pickingPattern, 6, notes);
    // This pattern mixes I, M and A around one P at position 3, and is registered with 4.
    pickingPattern2 = PatternType.PP44_1430;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(6, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(7, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        })
    });
    addGroup(pickingPattern2, 4, notes);
    // This pattern climbs -4 to -1 and then comes back down from A. It is registered with 3.
    pickingPattern3 = PatternType.PP44_1431;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        }), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(3, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(4, Articulation.P, NoteValue.EighthNote, new int[] {
            -4
        }), new NoteEvent(5, Articulation.A, NoteValue.EighthNote, new int[] {
            -1
        }), new NoteEvent(6, Articulation.M, NoteValue.EighthNote, new int[] {
            -2
        }), new NoteEvent(7, Articulation.I, NoteValue.EighthNote, new int[] {
            -3
        })
    });
    addGroup(pickingPattern3, 3, notes);
    // This is a quarter-note pattern with shared positions. Positions 0, 2 and 3 each hold two
    // events, so 7 events cover positions 0 to 3.
    pickingPattern = PatternType.PP44_1432;
    notes = (new NoteEvent[] {
        new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[] {
            -4
        }), new NoteEvent(0, Articulation.A, NoteValue.QuarterNote, new int[] {
            -1
        }), new NoteEvent(1, Articulation.I, NoteValue.QuarterNote, new int[] {
            -3
        }), new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[] {
            -4
        }), new NoteEvent(2, Articulation.M, NoteValue.QuarterNote, new int[] {
            -2
        }), new NoteEvent(3, Articulation.I, NoteValue.QuarterNote, new int[] {
            -3
        }), new NoteEvent(3, Articulation.A, NoteValue.QuarterNote, new int[] {
            -1
        })
    });
    addGroup(pickingPattern, 3, notes);
    // This returns the field, not a new list. The caller receives the same object that
    // NoteSheet.events refers to.
    return events;
  }

    // Registers the picking patterns of this group and returns the collected list.
    private final List buildSequences2() {
        // Events are listed by their first argument in non-decreasing order. This run covers 0 to
        // 5, one event per value. Keep that ordering when editing a sequence, because events that
        // share a value are grouped by being adjacent.
        addGroup(PatternType.PP68_601, 2, new NoteEvent(0, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(5, Articulation.A, NoteValue.EighthNote, new int[]{-1}));
        // This matches the call above except at index 3, where the {1} array becomes {-4, 2, 1}.
        // The same one-event difference separates each plain "_ab" entry from its base entry in
        // this group.
        addGroup(PatternType.PP68_601_ab, 6, new NoteEvent(0, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, Articulation.P, NoteValue.QuarterDotNote, new int[]{-4, 2, 1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(5, Articulation.A, NoteValue.EighthNote, new int[]{-1}));
        // The "_v" form keeps the P events at 0 and 3 and the durations of its base. Only the
        // other articulations and their arrays change, here I/{-3} and M/{-2} in place of M/{-2}
        // and A/{-1}.
        addGroup(PatternType.PP68_601_v, 5, new NoteEvent(0, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(3, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-2}));
        addGroup(PatternType.PP68_601_v_ab, 6, new NoteEvent(0, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(3, Articulation.P, NoteValue.QuarterDotNote, new int[]{-4, 2, 1}), new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-2}));
        addGroup(PatternType.PP68_602, 2, new NoteEvent(0, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(1, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(3, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-2}));
        addGroup(PatternType.PP68_602_ab, 6, new NoteEvent(0, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(1, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(3, Articulation.P, NoteValue.QuarterDotNote, new int[]{-4, 2, 1}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-2}));
        addGroup(PatternType.PP68_602_v, 5, new NoteEvent(0, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(3, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        addGroup(PatternType.PP68_602_v_ab, 6, new NoteEvent(0, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(3, Articulation.P, NoteValue.QuarterDotNote, new int[]{-4, 2, 1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        addGroup(PatternType.PP68_603, 2, new NoteEvent(0, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-2}));
        addGroup(PatternType.PP68_603_ab, 6, new NoteEvent(0, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, Articulation.P, NoteValue.QuarterDotNote, new int[]{-4, 2, 1}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-2}));
        addGroup(PatternType.PP68_603_v, 5, new NoteEvent(0, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(3, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        addGroup(PatternType.PP68_603_v_ab, 6, new NoteEvent(0, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(3, Articulation.P, NoteValue.QuarterDotNote, new int[]{-4, 2, 1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        // This entry has seven events because index 3 appears twice: P with {-4, 2, 1} and A with
        // {-1}, both QuarterDotNote. So the event count is not always the number of distinct
        // indices.
        addGroup(PatternType.PP68_603_v2_ab, 6, new NoteEvent(0, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(3, Articulation.P, NoteValue.QuarterDotNote, new int[]{-4, 2, 1}), new NoteEvent(3, Articulation.A, NoteValue.QuarterDotNote, new int[]{-1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        addGroup(PatternType.PP68_604, 2, new NoteEvent(0, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(1, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(3, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(5, Articulation.A, NoteValue.EighthNote, new int[]{-1}));
        addGroup(PatternType.PP68_604_ab, 6, new NoteEvent(0, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(1, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(3, Articulation.P, NoteValue.QuarterDotNote, new int[]{-4, 2, 1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(5, Articulation.A, NoteValue.EighthNote, new int[]{-1}));
        addGroup(PatternType.PP68_604_v, 5, new NoteEvent(0, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(3, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-2}));
        addGroup(PatternType.PP68_604_v_ab, 6, new NoteEvent(0, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(3, Articulation.P, NoteValue.QuarterDotNote, new int[]{-4, 2, 1}), new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-2}));
        // From here on, several sequences open with a HalfDotNote at index 0 followed by
        // EighthNote events at 1 to 5, rather than two QuarterDotNote halves.
        addGroup(PatternType.PP68_605, 2, new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(3, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        // Every negative array value here is one lower than in PP68_605 (-3 becomes -4, -2 becomes
        // -3, -1 becomes -2). Articulations and durations stay the same, so the variant differs
        // only in those numbers.
        addGroup(PatternType.PP68_605_v, 5, new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-4}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(3, Articulation.A, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-4}));
        // Index 5 changes from I/{-3} to P/{-4, 2, 1}. This puts a multi-value array on an
        // EighthNote, unlike the other entries in this range.
        addGroup(PatternType.PP68_605_v2, 3, new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(3, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, new int[]{-4, 2, 1}));
        addGroup(PatternType.PP68_606, 3, new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[]{1}), new NoteEvent(1, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(5, Articulation.A, NoteValue.EighthNote, new int[]{-1}));
        addGroup(PatternType.PP68_606_v, 5, new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[]{1}), new NoteEvent(1, Articulation.A, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-4}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(5, Articulation.A, NoteValue.EighthNote, new int[]{-2}));
        // The P event at index 4 is a QuarterNote, and it follows a HalfNote at 0 instead of a
        // HalfDotNote.
        addGroup(PatternType.PP68_607, 3, new NoteEvent(0, Articulation.P, NoteValue.HalfNote, new int[]{1}), new NoteEvent(1, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(4, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(5, Articulation.A, NoteValue.EighthNote, new int[]{-1}));
        addGroup(PatternType.PP68_608, 3, new NoteEvent(0, Articulation.P, NoteValue.HalfNote, new int[]{1}), new NoteEvent(1, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(4, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-2}));
        // Several events here carry two-value arrays such as {-4, -3}. Arrays are not limited to
        // one value or to the three-value {-4, 2, 1} form.
        addGroup(PatternType.PP68_609, 3, new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-4, -3}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-3, -2}), new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[]{1}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-2, -1}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-4, -3}));
        // This sequence runs over indices 0 to 11, twice the usual range, in 14 events. Indices 0
        // and 6 each hold two events, so code reading these lists must not assume a range of 0 to
        // 5 or one event per index.
        addGroup(PatternType.PP68_610, 4, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, new int[]{1}), new NoteEvent(0, Articulation.M, NoteValue.SixteensNote, new int[]{-2}), new NoteEvent(1, Articulation.P, NoteValue.EighthNote, new int[]{-4, 2, 1}), new NoteEvent(2, Articulation.I, NoteValue.SixteensNote, new int[]{-3}), new NoteEvent(3, Articulation.P, NoteValue.EighthNote, new int[]{1}), new NoteEvent(4, Articulation.M, NoteValue.SixteensNote, new int[]{-2}), new NoteEvent(5, Articulation.P, NoteValue.SixteensNote, new int[]{-4, 2, 1}), new NoteEvent(6, Articulation.P, NoteValue.EighthNote, new int[]{1}), new NoteEvent(6, Articulation.A, NoteValue.SixteensNote, new int[]{-1}), new NoteEvent(7, Articulation.P, NoteValue.EighthNote, new int[]{-4, 2, 1}), new NoteEvent(8, Articulation.I, NoteValue.SixteensNote, new int[]{-3}), new NoteEvent(9, Articulation.P, NoteValue.EighthNote, new int[]{1}), new NoteEvent(10, Articulation.M, NoteValue.SixteensNote, new int[]{-2}), new NoteEvent(11, Articulation.P, NoteValue.SixteensNote, new int[]{-4, 2, 1}));
        // Also spans 0 to 11, with 13 events; only index 6 is shared.
        addGroup(PatternType.PP68_611, 4, new NoteEvent(0, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.SixteensNote, new int[]{-3}), new NoteEvent(2, Articulation.M, NoteValue.SixteensNote, new int[]{-2}), new NoteEvent(3, Articulation.P, NoteValue.QuarterDotNote, new int[]{-4, 2, 1}), new NoteEvent(4, Articulation.I, NoteValue.SixteensNote, new int[]{-3}), new NoteEvent(5, Articulation.M, NoteValue.SixteensNote, new int[]{-2}), new NoteEvent(6, Articulation.P, NoteValue.QuarterDotNote, new int[]{1}), new NoteEvent(6, Articulation.A, NoteValue.SixteensNote, new int[]{-1}), new NoteEvent(7, Articulation.I, NoteValue.SixteensNote, new int[]{-3}), new NoteEvent(8, Articulation.M, NoteValue.SixteensNote, new int[]{-2}), new NoteEvent(9, Articulation.P, NoteValue.QuarterDotNote, new int[]{-4, 2, 1}), new NoteEvent(10, Articulation.I, NoteValue.SixteensNote, new int[]{-3}), new NoteEvent(11, Articulation.M, NoteValue.SixteensNote, new int[]{-2}));
        addGroup(PatternType.PP68_612, 3, new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-4, -3}), new NoteEvent(2, Articulation.P, NoteValue.HalfNote, new int[]{-4, 2, 1}), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[]{-3, -2}), new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[]{-4, -3}), new NoteEvent(5, Articulation.A, NoteValue.EighthNote, new int[]{-2, -1}));
        // Index 2 and index 4 each hold two events, giving 8 events over six indices.
        addGroup(PatternType.PP68_613, 2, new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-4}));
        // The last event has a null articulation and an empty int array. Any code that consumes
        // these events must accept both, because the entries below rely on that form at indices 1,
        // 3 and 5.
        addGroup(PatternType.PP68_613_v1, 5, new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, null, NoteValue.EighthNote, new int[0]));
        // Same as PP68_613 except that the index 3 event is replaced by the null/empty form.
        addGroup(PatternType.PP68_613_v2, 5, new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, null, NoteValue.EighthNote, new int[0]), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-4}));
        // Same as PP68_613 except that index 1 takes the null/empty form.
        addGroup(PatternType.PP68_613_v3, 5, new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[]{1}), new NoteEvent(1, null, NoteValue.EighthNote, new int[0]), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-4}));
        // Both index 3 and index 5 use the null/empty form; the rest matches PP68_613.
        addGroup(PatternType.PP68_613_v4, 5, new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, null, NoteValue.EighthNote, new int[0]), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, null, NoteValue.EighthNote, new int[0]));
        addGroup(PatternType.PP68_613_v5, 5, new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[]{1}), new NoteEvent(1, null, NoteValue.EighthNote, new int[0]), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, null, NoteValue.EighthNote, new int[0]), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-4}));
        // Three events share index 2, and three share index 4. So a single index may carry more
        // than two events.
        addGroup(PatternType.PP68_614, 3, new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(4, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-4}));
        // The index 2 P event here is a HalfNote, where PP68_614 has a QuarterNote, and the P
        // event at index 4 is dropped.
        addGroup(PatternType.PP68_614_v1, 5, new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.P, NoteValue.HalfNote, new int[]{-4, 2, 1}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-4}));
        // The P events sit at 0 as a HalfNote and at 4 as a QuarterNote; there is no P at index 2.
        addGroup(PatternType.PP68_614_v2, 5, new NoteEvent(0, Articulation.P, NoteValue.HalfNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(4, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-4}));
        // Index 4 holds three events (M, A and I), while indices 3 and 5 use the null/empty form.
        addGroup(PatternType.PP68_615, 3, new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, null, NoteValue.EighthNote, new int[0]), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(5, null, NoteValue.EighthNote, new int[0]));
        // Same as PP68_615 with the M and A events at index 4 removed, leaving 7 events.
        addGroup(PatternType.PP68_615_v1, 5, new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, null, NoteValue.EighthNote, new int[0]), new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(5, null, NoteValue.EighthNote, new int[0]));
        addGroup(PatternType.PP68_616, 3, new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(4, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-4}));
        addGroup(PatternType.PP68_617, 3, new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(4, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(5, Articulation.A, NoteValue.EighthNote, new int[]{-1}));
        addGroup(PatternType.PP68_618, 3, new NoteEvent(0, Articulation.P, NoteValue.HalfNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(4, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-2}));
        addGroup(PatternType.PP68_619, 3, new NoteEvent(0, Articulation.P, NoteValue.HalfNote, new int[]{1}), new NoteEvent(1, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(4, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        addGroup(PatternType.PP68_620, 3, new NoteEvent(0, Articulation.P, NoteValue.HalfNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(4, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-2}));
        addGroup(PatternType.PP68_621, 3, new NoteEvent(0, Articulation.P, NoteValue.HalfNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(4, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        addGroup(PatternType.PP68_622, 3, new NoteEvent(0, Articulation.P, NoteValue.HalfNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(4, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        addGroup(PatternType.PP68_623, 4, new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(0, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(4, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(5, Articulation.A, NoteValue.EighthNote, new int[]{-1}));
        addGroup(PatternType.PP68_624, 4, new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(2, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(3, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(4, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        // Index 0 pairs a QuarterNote P with an EighthNote A, so events at the same index need not
        // share a duration.
        addGroup(PatternType.PP68_625, 2, new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(3, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        // The "_v1" entry adds a second P QuarterNote at index 3 to PP68_625, and "_v2" below
        // places it at index 4. The two variants differ only in where that event sits.
        addGroup(PatternType.PP68_625_v1, 5, new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(3, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(3, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        addGroup(PatternType.PP68_625_v2, 5, new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(3, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(4, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        // Like PP68_625_v1, but the index 3 P event carries {-4, 2, 1} instead of {1}.
        addGroup(PatternType.PP68_625_ab, 6, new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(3, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(3, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        addGroup(PatternType.PP68_626, 3, new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(3, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-2}));
        addGroup(PatternType.PP68_627, 3, new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(0, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-2}));
        addGroup(PatternType.PP68_628, 3, new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(3, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-2}));
        addGroup(PatternType.PP68_629, 3, new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(0, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(1, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(2, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(3, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(3, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(4, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(5, Articulation.A, NoteValue.EighthNote, new int[]{-1}));
        addGroup(PatternType.PP68_630, 3, new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(4, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(5, Articulation.A, NoteValue.EighthNote, new int[]{-1}));
        // Index 1 uses the null form with a QuarterNote rather than an EighthNote. The duration
        // still applies when the articulation is null and the array is empty.
        addGroup(PatternType.PP68_631, 3, new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(1, null, NoteValue.QuarterNote, new int[0]), new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(4, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        addGroup(PatternType.PP68_632, 3, new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(1, null, NoteValue.QuarterNote, new int[0]), new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(3, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(4, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        addGroup(PatternType.PP68_633, 3, new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(1, null, NoteValue.QuarterNote, new int[0]), new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(4, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        addGroup(PatternType.PP68_634, 3, new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(1, null, NoteValue.QuarterNote, new int[0]), new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(4, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-2}));
        // This ends with 7 events because index 5 has no partner event, unlike the three entries
        // above.
        addGroup(PatternType.PP68_635, 3, new NoteEvent(0, Articulation.P, NoteValue.QuarterNote, new int[]{1}), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(1, null, NoteValue.QuarterNote, new int[0]), new NoteEvent(2, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(4, Articulation.P, NoteValue.QuarterNote, new int[]{-4, 2, 1}), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-2}));
        addGroup(PatternType.PP68_636, 3, new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, new int[]{-2}));
        addGroup(PatternType.PP68_637, 3, new NoteEvent(0, Articulation.P, NoteValue.HalfDotNote, new int[]{1}), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, new int[]{-2}), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, new int[]{-3}), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, new int[]{-1}), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, new int[]{-3}));
        // This returns the field itself, so whatever addGroup placed in it is what the caller
        // receives, in the order of the calls above.
        return events;
    }

	/**
	 * Picks the pattern set by count. Values 4 to 7 hand off to their own builders and return
	 * whatever those return; any other value, including zero or a negative, falls through to the
	 * default set below.
	 */
	public List build() {
		switch (count) {
		case 4:
			return buildSequences();
		case 5:
			return buildPresets();
		case 6:
			return buildEvents();
		case 7:
			return buildSequences2();
		// The default set appends its groups to this.events in the order written. Entries later in
		// this branch keep that relative order unless a group's sortOrder is changed, as with
		// PP68_1604_v.
		default:
			// A single variable is reused for every group, so each addGroup call must follow the
			// assignment it belongs to; moving a call above its assignment would build that group
			// from the previous constant.
			PatternType p;
			// #1600
			p = PatternType.PP68_1600;
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -3)
					, new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -2)
					, new NoteEvent(2, Articulation.M, NoteValue.EighthNote, -1)
					, new NoteEvent(3, Articulation.P, NoteValue.EighthNote, -3)
					, new NoteEvent(4, Articulation.I, NoteValue.EighthNote, -2)
					, new NoteEvent(5, Articulation.P, NoteValue.EighthNote, -4)
			);

			// #1601
			p = PatternType.PP68_1601;
			addGroup(p, 3, new NoteEvent(0, Articulation.M, NoteValue.EighthNote, -1)
					, new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -2)
					, new NoteEvent(2, Articulation.P, NoteValue.EighthNote, -3)
					, new NoteEvent(3, Articulation.M, NoteValue.EighthNote, -1)
					, new NoteEvent(4, Articulation.I, NoteValue.EighthNote, -2)
					, new NoteEvent(5, Articulation.P, NoteValue.EighthNote, -4)

			);

			// #1602
			p = PatternType.PP68_1602;
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -2), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -1)
					, new NoteEvent(2, Articulation.P, NoteValue.EighthNote, -3), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, -2)
					, new NoteEvent(4, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, -3)

			);

			// #1603
			p = PatternType.PP68_1603;
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -2), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -1)
					, new NoteEvent(2, Articulation.P, NoteValue.EighthNote, -3), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, -2)
					, new NoteEvent(4, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, -1)
			);

			// #1604
			p = PatternType.PP68_1604;
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -1)
					, new NoteEvent(2, Articulation.P, NoteValue.EighthNote, -3), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, -1)
					, new NoteEvent(4, Articulation.P, NoteValue.EighthNote, -2), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, -1)
			);

			// #1604 v
			p = PatternType.PP68_1604_v;
			// Unlike the other groups this one has nine events, mixing eighth and sixteenth
			// values, and it sets sortOrder to 9 on the returned pattern; addGroup returns the
			// pattern for exactly this kind of after-the-fact change.
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -4)
					, new NoteEvent(1, Articulation.M, NoteValue.SixteensNote, -1)
					, new NoteEvent(2, Articulation.I, NoteValue.SixteensNote, -1)
					, new NoteEvent(3, Articulation.P, NoteValue.EighthNote, -3)
					, new NoteEvent(4, Articulation.M, NoteValue.SixteensNote, -1)
					, new NoteEvent(5, Articulation.I, NoteValue.SixteensNote, -1)
					, new NoteEvent(6, Articulation.P, NoteValue.EighthNote, -2)
					, new NoteEvent(7, Articulation.M, NoteValue.SixteensNote, -1)
					, new NoteEvent(8, Articulation.I, NoteValue.SixteensNote, -1)).sortOrder = 9;

			// #1605
			p = PatternType.PP68_1605;
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -2), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -1)
					, new NoteEvent(2, Articulation.P, NoteValue.EighthNote, -3), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, -1)
					, new NoteEvent(4, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, -1)
			);

			// #1606
			p = PatternType.PP68_1606;
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -3), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -2)
					, new NoteEvent(2, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, -1)
					, new NoteEvent(4, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, -2)
			);

			// #1607
			p = PatternType.PP68_1607;
			// This is the only group in the default branch that passes 4 rather than 3 as the
			// string argument; every other group passes 3.
			addGroup(p, 4, new NoteEvent(0, Articulation.M, NoteValue.EighthNote, -1), new NoteEvent(1, Articulation.P, NoteValue.EighthNote, -4)
					, new NoteEvent(2, Articulation.I, NoteValue.EighthNote, -2), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, -1)
					, new NoteEvent(4, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, -3)
			);

			// #1608
			p = PatternType.PP68_1608;
			addGroup(p, 3, new NoteEvent(0, Articulation.M, NoteValue.EighthNote, -1), new NoteEvent(1, Articulation.P, NoteValue.EighthNote, -4)
					, new NoteEvent(2, Articulation.I, NoteValue.EighthNote, -2), new NoteEvent(3, Articulation.P, NoteValue.EighthNote, -3)
					, new NoteEvent(4, Articulation.I, NoteValue.EighthNote, -2), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, -4)
			);

			// #1609
			p = PatternType.PP68_1609;
			addGroup(p, 3, new NoteEvent(0, Articulation.M, NoteValue.EighthNote, -1), new NoteEvent(1, Articulation.P, NoteValue.EighthNote, -4)
					, new NoteEvent(2, Articulation.I, NoteValue.EighthNote, -2), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, -1)
					, new NoteEvent(4, Articulation.I, NoteValue.EighthNote, -2), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, -4)
			);

			// #1610
			p = PatternType.PP68_1610;
			addGroup(p, 3, new NoteEvent(0, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(2, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(3, Articulation.P, NoteValue.EighthNote, -4)
					, new NoteEvent(4, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, -2)
			);

			// #1611
			p = PatternType.PP68_1611;
			addGroup(p, 3, new NoteEvent(0, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -3)
					, new NoteEvent(2, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, -3)
					, new NoteEvent(4, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(5, Articulation.A, NoteValue.EighthNote, -1)
			);

			// #1612
			p = PatternType.PP68_1612;
			addGroup(p, 3, new NoteEvent(0, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(1, Articulation.P, NoteValue.EighthNote, -4)
					, new NoteEvent(2, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(4, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, -2)
			);

			// #1613
			p = PatternType.PP68_1613;
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -3)
					, new NoteEvent(2, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(3, Articulation.A, NoteValue.EighthNote, -1)
					, new NoteEvent(4, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, -3)
			);

			// #1614
			p = PatternType.PP68_1614;
			addGroup(p, 3, new NoteEvent(0, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(2, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(4, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, -4)
			);

			// #1615
			p = PatternType.PP68_1615;
			addGroup(p, 3, new NoteEvent(0, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(1, Articulation.A, NoteValue.EighthNote, -1)
					, new NoteEvent(2, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, -3)
					, new NoteEvent(4, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, -3)
			);

			// #1616
			p = PatternType.PP68_1616;
			// Two events here share index 0, and the later groups repeat an index up to three
			// times; addGroup keeps duplicates as separate notes in argument order, so the
			// shared-index events stay in the order written.
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, -1)
					, new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(3, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(5, Articulation.I, NoteValue.EighthNote, -3)
			);

			// #1617
			p = PatternType.PP68_1617;
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, -1)
					, new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(3, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(4, Articulation.I, NoteValue.EighthNote, -3)
					, new NoteEvent(5, Articulation.M, NoteValue.EighthNote, -2)
			);

			// #1618
			p = PatternType.PP68_1618;
			addGroup(p, 3, new NoteEvent(0, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(2, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(3, Articulation.P, NoteValue.EighthNote, -4)
					, new NoteEvent(4, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, -2)
			);

			// #1619
			p = PatternType.PP68_1619;
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(0, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(0, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -3)
					, new NoteEvent(2, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, -3)
					, new NoteEvent(4, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, -3)
			);

			// #1620
			p = PatternType.PP68_1620;
			addGroup(p, 3, new NoteEvent(0, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(0, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(0, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(1, Articulation.P, NoteValue.EighthNote, -4)
					, new NoteEvent(2, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(3, Articulation.P, NoteValue.EighthNote, -4)
					, new NoteEvent(4, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, -4)
			);

			// #1621
			p = PatternType.PP68_1621;
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -3)
					, new NoteEvent(2, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, -1)
					, new NoteEvent(3, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(4, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, -3)
			);

			// #1622
			p = PatternType.PP68_1622;
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(1, Articulation.A, NoteValue.EighthNote, -1)
					, new NoteEvent(2, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(3, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(4, Articulation.I, NoteValue.EighthNote, -3)
					, new NoteEvent(4, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(5, Articulation.A, NoteValue.EighthNote, -1)
			);

			// #1623
			p = PatternType.PP68_1623;
			addGroup(p, 3, new NoteEvent(0, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, -1)
					, new NoteEvent(1, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, -1)
					, new NoteEvent(3, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, -1)
					, new NoteEvent(5, Articulation.M, NoteValue.EighthNote, -2)
			);

			// #1624
			p = PatternType.PP68_1624;
			addGroup(p, 3, new NoteEvent(0, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, -1)
					, new NoteEvent(1, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, -1)
					, new NoteEvent(3, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(4, Articulation.I, NoteValue.EighthNote, -3)
					, new NoteEvent(4, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, -2)
			);

			// Returns the same list that addGroup filled, not a copy, so later changes made
			// through the returned list show up in this sheet.
			return this.events;
		}
	}

	/**
	 * Builds one PickingPattern from picking, appends it to this.events and returns it so the
	 * caller can adjust fields such as sortOrder. The level and duration come from this sheet, not
	 * from the arguments. With no events the pattern is still created and added, just with no
	 * notes.
	 */
	public final PickingPattern addGroup(PatternType picking, int string, NoteEvent... events) {
		// The display name always comes from picking itself, so two groups built from the same
		// constant get the same name.
		PickingPattern pp = new PickingPattern(picking, picking.getDisplayName(), string, this.level, this.duration, null);
		for (int i = 0; i < events.length; i++) {
			NoteEvent e = events[i];
			pp.getNotes().add(e);
			// These four resets run once per event, so with an empty events array they never run
			// and the fields keep whatever the constructor set.
			pp.minStrings = null;
			pp.description = null;
			pp.strings = null;
			pp.favorite = false;

		}
		// A null label leaves instrument as the constructor set it; any non-null label, including
		// an empty one, overwrites it.
		if (this.label != null) {
			pp.instrument = this.label;
		}
		// Each call appends to the shared events list and never replaces, so calling build twice
		// on one sheet adds every group twice.
		this.events.add(pp);
		return pp;
	}

}
