/*
 * Holds the context a Parser runs with: options, a parse stack with a limit of 512, and a
 * ParseState created lazily. The copy constructor builds a separate state with a new parser and
 * stack and with options copied field by field. It copies the item list and rebuilds each nested
 * entry map with cloned values, while the parent reference is shared. Parse runs a fresh parser
 * over a string with a new state, finishes it and returns its result.
 */
package unnamed;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class ParserState implements Cloneable {
	public ParserState(Parser parser) {
		new ReentrantLock();
		this.parser = parser;
		this.options = ParserOptions.DEFAULT;
		this.stack = new ParseStack(0);
		this.stackLimit = 512;
	}

	public ParserState(ParserState other) {
		new ReentrantLock();
		this.parser = new Parser();
		this.stack = new ParseStack(0);
		ParserOptions otherOptions = other.options;
		this.options = new ParserOptions(otherOptions.strictMode, otherOptions.allowComments);
		this.stackLimit = other.stackLimit;
		// Reading the source's state through getState first creates that state on the source if it
		// is missing.
		ParseState source = other.getState();
		ParseState parent = source.parent;
		HashMap entries = source.entries;
		ArrayList items = source.items;
		ArrayList itemsCopy = items == null ? null : new ArrayList<>(items);
		ParseState copy = new ParseState(parent, itemsCopy);
		if (!entries.isEmpty()) {
			for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
				HashMap values = new HashMap<>(((Map) entry.getValue()).size());
				for (Map.Entry valueEntry : (Set<Map.Entry>) ((Map) entry.getValue()).entrySet()) {
					values.put((String) valueEntry.getKey(), ((ParseValue) valueEntry.getValue()).clone());
				}
				copy.entries.put((String) entry.getKey(), values);
			}
		}

		this.state = copy;
	}

	public static ParseResult parse(String html, String baseUri) {
		Parser parser = new Parser();
		parser.run(new StringReader(html), baseUri, new ParserState(parser));
		parser.finish();
		return parser.result;
	}

	/**
	 * Created on first use with the EMPTY parent and no item list.
	 */
	public final ParseState getState() {
		if (this.state == null) {
			this.state = new ParseState(ParseState.EMPTY, null);
		}

		return this.state;
	}

	@Override
	public final Object clone() {
		return new ParserState(this);
	}

	public final Parser parser;
	public final ParserOptions options;
	public ParseState state;
	public final ParseStack stack;
	public final int stackLimit;
}
