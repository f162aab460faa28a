package unnamed;

import java.util.List;

/**
 * Holds one sheet of picking patterns for 4/4. Each pattern is registered together with its note
 * events by the builder below.
 */
public final class NoteSheet {
  /**
   * Set once and never reassigned, because the field is final.
   */
  public final String label;
  /**
   * The list the builder returns. It is a raw List, so nothing checks the element type when the
   * list is read.
   */
  public final List events;

  // Registers the 4/4 picking patterns through addGroup (declared in another part of this class)
  // and returns the event list.
  private final List buildEvents() {
    // The three pattern locals are used in rotation. Each is reassigned before its next addGroup
    // call, so which of the three variables is used does not change what gets registered.
    PickingPattern2 pickingPattern;
    PickingPattern2 pickingPattern2;
    PickingPattern2 pickingPattern3;
    // Reassigned to a fresh array literal before every addGroup call. No call receives an array
    // that a later block changes.
    NoteEvent notes[];
    // The blocks run from the lowest pattern number to the highest. Variants sit right after their
    // base pattern. Any order that addGroup keeps in events follows this call order.
    pickingPattern = PickingPattern2.PP44_1400;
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
    pickingPattern2 = PickingPattern2.PP44_1400_r;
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
    pickingPattern3 = PickingPattern2.PP44_1401;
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
    pickingPattern = PickingPattern2.PP44_1401_r;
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
    pickingPattern2 = PickingPattern2.PP44_1402;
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
    pickingPattern3 = PickingPattern2.PP44_1402_r;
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
    pickingPattern = PickingPattern2.PP44_1403;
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
    pickingPattern2 = PickingPattern2.PP44_1403_r;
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
    pickingPattern3 = PickingPattern2.PP44_1404;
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
    pickingPattern = PickingPattern2.PP44_1405;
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
    pickingPattern2 = PickingPattern2.PP44_1405_r;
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
    pickingPattern3 = PickingPattern2.PP44_1406;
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
    pickingPattern = PickingPattern2.PP44_1406_v;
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
    pickingPattern2 = PickingPattern2.PP44_1407;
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
    pickingPattern3 = PickingPattern2.PP44_1407_r;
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
    pickingPattern = PickingPattern2.PP44_1408;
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
    pickingPattern2 = PickingPattern2.PP44_1408_r;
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
    pickingPattern3 = PickingPattern2.PP44_1409;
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
    pickingPattern = PickingPattern2.PP44_1410;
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
    pickingPattern2 = PickingPattern2.PP44_1417;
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
    pickingPattern3 = PickingPattern2.PP44_1418;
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
    pickingPattern = PickingPattern2.PP44_1419;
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
    pickingPattern2 = PickingPattern2.PP44_1420;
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
    pickingPattern3 = PickingPattern2.PP44_1421;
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
    pickingPattern = PickingPattern2.PP44_1422;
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
    pickingPattern2 = PickingPattern2.PP44_1423;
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
    pickingPattern3 = PickingPattern2.PP44_1424;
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
    pickingPattern = PickingPattern2.PP44_1425;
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
    pickingPattern2 = PickingPattern2.PP44_1426;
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
    pickingPattern3 = PickingPattern2.PP44_1427;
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
    pickingPattern = PickingPattern2.PP44_1427_v;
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
    pickingPattern2 = PickingPattern2.PP44_1427_v2;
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
    pickingPattern3 = PickingPattern2.PP44_1428;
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
    pickingPattern = PickingPattern2.PP44_1428_v;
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
    pickingPattern2 = PickingPattern2.PP44_1428_v2;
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
    pickingPattern3 = PickingPattern2.PP44_1428_v3;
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
    pickingPattern = PickingPattern2.PP44_1429;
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
    pickingPattern2 = PickingPattern2.PP44_1430;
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
    pickingPattern3 = PickingPattern2.PP44_1431;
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
    pickingPattern = PickingPattern2.PP44_1432;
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
}
