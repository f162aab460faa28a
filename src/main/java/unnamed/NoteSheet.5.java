package unnamed;

import java.util.List;

public final class NoteSheet {

	/**
	 * Selects which set of patterns build produces; only 4, 5, 6 and 7 have dedicated builders,
	 * and every other value uses the default set.
	 */
	public final int count;

	/**
	 * Passed unchanged into every PickingPattern this sheet creates.
	 */
	public final int level;

	/**
	 * Passed into every PickingPattern as its duration, independent of the per-note values given
	 * to each NoteEvent.
	 */
	public final NoteValue duration;

	/**
	 * Collects every pattern added by addGroup; it must be non-null and mutable before build runs,
	 * or the first add fails.
	 */
	public final List events;

	/**
	 * Copied to each pattern's instrument only when it is non-null.
	 */
	public final String label;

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
			PickingPattern2 p;
			// #1600
			p = PickingPattern2.PP68_1600;
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -3)
					, new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -2)
					, new NoteEvent(2, Articulation.M, NoteValue.EighthNote, -1)
					, new NoteEvent(3, Articulation.P, NoteValue.EighthNote, -3)
					, new NoteEvent(4, Articulation.I, NoteValue.EighthNote, -2)
					, new NoteEvent(5, Articulation.P, NoteValue.EighthNote, -4)
			);

			// #1601
			p = PickingPattern2.PP68_1601;
			addGroup(p, 3, new NoteEvent(0, Articulation.M, NoteValue.EighthNote, -1)
					, new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -2)
					, new NoteEvent(2, Articulation.P, NoteValue.EighthNote, -3)
					, new NoteEvent(3, Articulation.M, NoteValue.EighthNote, -1)
					, new NoteEvent(4, Articulation.I, NoteValue.EighthNote, -2)
					, new NoteEvent(5, Articulation.P, NoteValue.EighthNote, -4)

			);

			// #1602
			p = PickingPattern2.PP68_1602;
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -2), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -1)
					, new NoteEvent(2, Articulation.P, NoteValue.EighthNote, -3), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, -2)
					, new NoteEvent(4, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, -3)

			);

			// #1603
			p = PickingPattern2.PP68_1603;
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -2), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -1)
					, new NoteEvent(2, Articulation.P, NoteValue.EighthNote, -3), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, -2)
					, new NoteEvent(4, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, -1)
			);

			// #1604
			p = PickingPattern2.PP68_1604;
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -1)
					, new NoteEvent(2, Articulation.P, NoteValue.EighthNote, -3), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, -1)
					, new NoteEvent(4, Articulation.P, NoteValue.EighthNote, -2), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, -1)
			);

			// #1604 v
			p = PickingPattern2.PP68_1604_v;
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
			p = PickingPattern2.PP68_1605;
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -2), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -1)
					, new NoteEvent(2, Articulation.P, NoteValue.EighthNote, -3), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, -1)
					, new NoteEvent(4, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, -1)
			);

			// #1606
			p = PickingPattern2.PP68_1606;
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -3), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -2)
					, new NoteEvent(2, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, -1)
					, new NoteEvent(4, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, -2)
			);

			// #1607
			p = PickingPattern2.PP68_1607;
			// This is the only group in the default branch that passes 4 rather than 3 as the
			// string argument; every other group passes 3.
			addGroup(p, 4, new NoteEvent(0, Articulation.M, NoteValue.EighthNote, -1), new NoteEvent(1, Articulation.P, NoteValue.EighthNote, -4)
					, new NoteEvent(2, Articulation.I, NoteValue.EighthNote, -2), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, -1)
					, new NoteEvent(4, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, -3)
			);

			// #1608
			p = PickingPattern2.PP68_1608;
			addGroup(p, 3, new NoteEvent(0, Articulation.M, NoteValue.EighthNote, -1), new NoteEvent(1, Articulation.P, NoteValue.EighthNote, -4)
					, new NoteEvent(2, Articulation.I, NoteValue.EighthNote, -2), new NoteEvent(3, Articulation.P, NoteValue.EighthNote, -3)
					, new NoteEvent(4, Articulation.I, NoteValue.EighthNote, -2), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, -4)
			);

			// #1609
			p = PickingPattern2.PP68_1609;
			addGroup(p, 3, new NoteEvent(0, Articulation.M, NoteValue.EighthNote, -1), new NoteEvent(1, Articulation.P, NoteValue.EighthNote, -4)
					, new NoteEvent(2, Articulation.I, NoteValue.EighthNote, -2), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, -1)
					, new NoteEvent(4, Articulation.I, NoteValue.EighthNote, -2), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, -4)
			);

			// #1610
			p = PickingPattern2.PP68_1610;
			addGroup(p, 3, new NoteEvent(0, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(2, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(3, Articulation.P, NoteValue.EighthNote, -4)
					, new NoteEvent(4, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, -2)
			);

			// #1611
			p = PickingPattern2.PP68_1611;
			addGroup(p, 3, new NoteEvent(0, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -3)
					, new NoteEvent(2, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, -3)
					, new NoteEvent(4, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(5, Articulation.A, NoteValue.EighthNote, -1)
			);

			// #1612
			p = PickingPattern2.PP68_1612;
			addGroup(p, 3, new NoteEvent(0, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(1, Articulation.P, NoteValue.EighthNote, -4)
					, new NoteEvent(2, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(4, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, -2)
			);

			// #1613
			p = PickingPattern2.PP68_1613;
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -3)
					, new NoteEvent(2, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(3, Articulation.A, NoteValue.EighthNote, -1)
					, new NoteEvent(4, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, -3)
			);

			// #1614
			p = PickingPattern2.PP68_1614;
			addGroup(p, 3, new NoteEvent(0, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(2, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(3, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(4, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, -4)
			);

			// #1615
			p = PickingPattern2.PP68_1615;
			addGroup(p, 3, new NoteEvent(0, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(1, Articulation.A, NoteValue.EighthNote, -1)
					, new NoteEvent(2, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, -3)
					, new NoteEvent(4, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, -3)
			);

			// #1616
			p = PickingPattern2.PP68_1616;
			// Two events here share index 0, and the later groups repeat an index up to three
			// times; addGroup keeps duplicates as separate notes in argument order, so the
			// shared-index events stay in the order written.
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, -1)
					, new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(3, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(5, Articulation.I, NoteValue.EighthNote, -3)
			);

			// #1617
			p = PickingPattern2.PP68_1617;
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, -1)
					, new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(3, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(4, Articulation.I, NoteValue.EighthNote, -3)
					, new NoteEvent(5, Articulation.M, NoteValue.EighthNote, -2)
			);

			// #1618
			p = PickingPattern2.PP68_1618;
			addGroup(p, 3, new NoteEvent(0, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(1, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(2, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(3, Articulation.P, NoteValue.EighthNote, -4)
					, new NoteEvent(4, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(5, Articulation.M, NoteValue.EighthNote, -2)
			);

			// #1619
			p = PickingPattern2.PP68_1619;
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(0, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(0, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -3)
					, new NoteEvent(2, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(3, Articulation.I, NoteValue.EighthNote, -3)
					, new NoteEvent(4, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, -3)
			);

			// #1620
			p = PickingPattern2.PP68_1620;
			addGroup(p, 3, new NoteEvent(0, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(0, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(0, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(1, Articulation.P, NoteValue.EighthNote, -4)
					, new NoteEvent(2, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(3, Articulation.P, NoteValue.EighthNote, -4)
					, new NoteEvent(4, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(5, Articulation.P, NoteValue.EighthNote, -4)
			);

			// #1621
			p = PickingPattern2.PP68_1621;
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(1, Articulation.I, NoteValue.EighthNote, -3)
					, new NoteEvent(2, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, -1)
					, new NoteEvent(3, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(4, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(4, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(5, Articulation.I, NoteValue.EighthNote, -3)
			);

			// #1622
			p = PickingPattern2.PP68_1622;
			addGroup(p, 3, new NoteEvent(0, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(1, Articulation.A, NoteValue.EighthNote, -1)
					, new NoteEvent(2, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(2, Articulation.M, NoteValue.EighthNote, -2)
					, new NoteEvent(3, Articulation.A, NoteValue.EighthNote, -1), new NoteEvent(4, Articulation.I, NoteValue.EighthNote, -3)
					, new NoteEvent(4, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(5, Articulation.A, NoteValue.EighthNote, -1)
			);

			// #1623
			p = PickingPattern2.PP68_1623;
			addGroup(p, 3, new NoteEvent(0, Articulation.I, NoteValue.EighthNote, -3), new NoteEvent(0, Articulation.A, NoteValue.EighthNote, -1)
					, new NoteEvent(1, Articulation.M, NoteValue.EighthNote, -2), new NoteEvent(2, Articulation.A, NoteValue.EighthNote, -1)
					, new NoteEvent(3, Articulation.P, NoteValue.EighthNote, -4), new NoteEvent(4, Articulation.A, NoteValue.EighthNote, -1)
					, new NoteEvent(5, Articulation.M, NoteValue.EighthNote, -2)
			);

			// #1624
			p = PickingPattern2.PP68_1624;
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
	public final PickingPattern addGroup(PickingPattern2 picking, int string, NoteEvent... events) {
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
