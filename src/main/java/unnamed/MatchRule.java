/*
 * Parses a run of search tokens into a tree of rules and tests text against that tree. The
 * constructor collects plain terms as wildcards, groups as and-rules, and what follows an OR as
 * or-groups. It recurses for each sub-rule and resumes after that sub-rule's endIndex. matches
 * turns each term into a cached regex and needs all terms and and-rules to match, else any fully
 * matching or-group.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public final class MatchRule {

    /**
     * Sub-rules are given this same list object and index into it.
     */
    public final LinkedList tokens;

    public final int startIndex;

    /**
     * Index of the last token this rule consumed; the parent goes on from the next one. It stays
     * null if parsing stopped on an invalid sub-rule.
     */
    public Integer endIndex;

    /**
     * Non-blank terms read outside OR mode; each one must be found in the text.
     */
    public ArrayList wildcards;

    /**
     * Compiled patterns for wildcards, in the same order, built on the first matches call and
     * reused after that.
     */
    public ArrayList patterns;

    /**
     * Each OR marker moves to the next group; sub-rules read in OR mode join the current group.
     */
    public ArrayList orRules;

    public ArrayList andRules;

    public final boolean valid;

    /**
     * Passed down to every sub-rule; it decides whether term patterns ignore case.
     */
    public final boolean caseSensitive;

    public MatchRule(final LinkedList tokens, final int startIndex) {
        this(tokens, startIndex, false, false);
    }

    /**
     * Token type minus one selects the case: 0 is skipped, 1 advances the or-group, 2 opens a
     * group, 3 closes one, and 4 is a term. Any other value is logged. With nested true, an
     * opening group at startIndex is parsed as a sub-rule.
     */
    public MatchRule(final LinkedList tokens, final int startIndex,
            final boolean nested, final boolean caseSensitive) {
        this.tokens = tokens;
        this.startIndex = startIndex;
        this.caseSensitive = caseSensitive;
        boolean inOr = false;
        // set when this rule itself starts with an opening group token
        boolean grouped = false;
        MatchRule subRule;
        // Starts at -1 so the first OR marker selects group 0.
        int orIndex = -1;
        int i = startIndex;
        while (i < tokens.size()) {
            final SearchToken ruleToken = (SearchToken) tokens.get(i);
            final int tokenType = ruleToken.type - 1;
            final String text = ruleToken.text;
            switch (tokenType) {
                case 0:
                    break;
                case 1:
                    ++orIndex;
                    inOr = true;
                    break;
                case 2:
                    if (i == startIndex && !nested) {
                        grouped = true;
                    } else {
                        // An opening group anywhere else starts a sub-rule at that token, and that
                        // sub-rule owns the whole group.
                        subRule = new MatchRule(tokens, i, false, caseSensitive);
                        // One invalid sub-rule makes this rule invalid and ends parsing, leaving
                        // endIndex null.
                        if (!subRule.isValid()) {
                            valid = false;
                            return;
                        }
                        if (inOr) {
                            addOrRule(subRule, orIndex);
                        } else {
                            if (andRules == null) {
                                andRules = new ArrayList();
                            }
                            andRules.add(subRule);
                        }
                        // Jumps to the sub-rule's last token; the ++i below steps past it.
                        i = subRule.endIndex;
                    }
                    break;
                case 3: {
                    if (grouped) {
                        if (!nested) {
                            endIndex = i;
                        }
                        grouped = false;
                    } else {
                        // The close belongs to an enclosing rule, so endIndex points one token
                        // before it and the parent's ++i lands on the close. Example: for [open,
                        // a, OR, b, close] from 0, the sub-rule started at b ends at 3, and the
                        // parent then reads the close at 4.
                        i--;
                        endIndex = i;
                    }
                    // Ends the loop; endIndex is already set, so the fallback after the loop
                    // leaves it alone.
                    i = tokens.size();
                    break;
                }
                case 4:
                    if (StringUtils.isNotBlank(text)) {
                        // After an OR, a term starts a sub-rule that takes every token up to an
                        // unmatched close or the end. So [a, OR, b, c] means a, or else b together
                        // with c.
                        if (inOr) {
                            subRule = new MatchRule(tokens, i, false, caseSensitive);
                            if (!subRule.isValid()) {
                                valid = false;
                                return;
                            }
                            addOrRule(subRule, orIndex);
                            i = subRule.endIndex;
                        } else {
                            if (wildcards == null) {
                                wildcards = new ArrayList();
                            }
                            wildcards.add(text);
                        }
                    }
                    break;
                default:
                    AppLog.getLogger().error("Unhandled TokenType");
                    break;
            }
            ++i;
        }
        // The tokens ran out without a closing group, so the rule spans to the last token.
        if (endIndex == null) {
            endIndex = i - 1;
        }
        valid = true;
        if (AppLog.getLogger().isDebugEnabled()) {
            AppLog.getLogger().debug(toString());
        }
    }

    /**
     * Creates group orIndex when orIndex equals the current group count, then appends subRule to
     * it.
     */
    public final void addOrRule(MatchRule subRule, int orIndex) {
        if (orRules == null) {
            orRules = new ArrayList();
        }
        if (orRules.size() == orIndex) {
            orRules.add(new ArrayList());
        }
        final List list = (List) orRules.get(orIndex);
        list.add(subRule);
    }

    /**
     * True when neither this rule nor any of its sub-rules holds a term, as with a rule parsed
     * from an empty group.
     */
    public final boolean isLiteral() {
        if (wildcards != null) {
            return false;
        }
        if (andRules != null) {
            for (Iterator iterator = andRules.iterator(); iterator.hasNext();) {
                final MatchRule andRule = (MatchRule) iterator.next();
                if (!andRule.isLiteral()) {
                    return false;
                }
            }
        }
        if (orRules != null) {
            for (Iterator iterator = orRules.iterator(); iterator.hasNext();) {
                final List orRule = (List) iterator.next();
                Iterator ruleIterator = orRule.iterator();
                while (ruleIterator.hasNext()) {
                    final MatchRule matchRule = (MatchRule) ruleIterator.next();
                    if (!matchRule.isLiteral()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * A tree with no terms is invalid; otherwise every sub-rule must be valid and this rule's own
     * parse must have succeeded.
     */
    public final boolean isValid() {
        if (!isLiteral()) {
            if (andRules != null) {
                for (Iterator iterator = andRules.iterator(); iterator.hasNext();) {
                    final MatchRule andRule = (MatchRule) iterator.next();
                    if (!andRule.isValid()) {
                        return false;
                    }
                }
            }
            if (orRules != null) {
                for (Iterator iterator = orRules.iterator(); iterator.hasNext();) {
                    final List orRule = (List) iterator.next();
                    Iterator ruleIterator = orRule.iterator();
                    while (ruleIterator.hasNext()) {
                        final MatchRule matchRule = (MatchRule) ruleIterator.next();
                        if (!matchRule.isValid()) {
                            return false;
                        }
                    }
                }
            }
            return valid;
        } else {
            return false;
        }
    }

    public final boolean matches(final String text) {
        boolean wildcardsMatch = true;
        if (wildcards != null) {
            if (patterns == null) {
                patterns = new ArrayList();
                if (wildcards != null) {
                    if (wildcards == null) {
                        wildcards = new ArrayList();
                    }
                    Iterator wildcardIterator = wildcards.iterator();

                    while (wildcardIterator.hasNext()) {
                        String wildcard = (String) wildcardIterator.next();
                        // The shared entry set is read again for each term that is compiled.
                        final HashSet rules = RuleSource.rules;
                        if (wildcard != null) {
                            if (rules != null) {
                                final LinkedList ruleMatchDataList = new LinkedList();
                                Iterator entryIterator = rules.iterator();

                                while (entryIterator.hasNext()) {
                                    final TokenEntry ruleDatum = (TokenEntry) entryIterator.next();
                                    int start = -1;
                                    // Restarting one character after each hit finds every
                                    // occurrence, overlapping ones included.
                                    do {
                                        start = wildcard.indexOf(ruleDatum.text, start + 1);
                                        if (start > -1) {
                                            ruleMatchDataList.add(
                                                    new TokenMatch(ruleDatum, start));
                                        }
                                    } while (start > -1);
                                }
                                // The pattern below is assembled in this sorted order.
                                Collections.sort(ruleMatchDataList, new EventComparator(5));
                                final StringBuilder patternText = new StringBuilder();
                                int lastEnd = 0;
                                for (final Iterator iterator = ruleMatchDataList.iterator();
                                        iterator.hasNext();)
                                {
                                    final TokenMatch ruleMatchData = (TokenMatch) iterator.next();
                                    final int index = ruleMatchData.index;
                                    final TokenEntry ruleDatum = ruleMatchData.entry;
                                    // Text between entries is quoted so that regex metacharacters
                                    // match literally, while each entry adds its replacement
                                    // unquoted. With an entry * mapped to .*, the term ab*c
                                    // becomes \Qab\E.*\Qc\E.
                                    if (index != 0) {
                                        patternText.append(Pattern.quote(wildcard.substring(lastEnd, index)));
                                    }
                                    patternText.append(ruleDatum.replacement);
                                    lastEnd = index + ruleDatum.text.length();
                                }
                                // Adds any text after the last entry; nothing is added when an
                                // entry ends the term.
                                if (lastEnd <= wildcard.length() - 1) {
                                    patternText.append(Pattern.quote(
                                            wildcard.substring(lastEnd, wildcard.length())));
                                }
                                final String rawPattern = patternText.toString();
                                final Pattern pattern = caseSensitive ? Pattern.compile(
                                        rawPattern) : Pattern.compile(rawPattern, Pattern.CASE_INSENSITIVE);
                                patterns.add(pattern);
                            } else {
                                // Reports and fails without caching; patterns is reset so a
                                // later call builds the full list again.
                                ErrorReporter.error("Rules must not be null");
                                patterns = null;
                                return false;
                            }
                        } else {
                            ErrorReporter.error("Wildcard must not be null");
                            patterns = null;
                            return false;
                        }
                    }
                }
            }
            for (Iterator patternIterator = patterns.iterator(); patternIterator.hasNext();) {
                final Pattern pattern = (Pattern) patternIterator.next();
                // find searches anywhere in the text rather than matching the whole string.
                if (!pattern.matcher(text).find()) {
                    wildcardsMatch = false;
                    break;
                }
            }
        }
        if (wildcardsMatch) {
            // A rule with no terms and no and-rules therefore matches any text before its
            // or-groups are ever consulted.
            if (andRules == null) {
                return true;
            }
            boolean andMatch = true;
            for (Iterator iterator = andRules.iterator(); iterator.hasNext();) {
                final MatchRule andRule = (MatchRule) iterator.next();
                if (!andRule.matches(text)) {
                    andMatch = false;
                    break;
                }
            }
            if (andMatch) {
                return true;
            }
        }
        // Reached when a term or an and-rule failed; any or-group whose rules all match still
        // gives true.
        if (orRules != null) {
            for (Iterator iterator = orRules.iterator(); iterator.hasNext();) {
                final List orRule = (List) iterator.next();
                boolean allMatch = true;
                Iterator ruleIterator = orRule.iterator();
                while (ruleIterator.hasNext()) {
                    final MatchRule matchRule = (MatchRule) ruleIterator.next();
                    // There is no break, so every rule in the group is evaluated and may build its
                    // pattern cache.
                    if (!matchRule.matches(text)) {
                        allMatch = false;
                    }
                }
                if (allMatch) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // The ands field lists the terms, and errorMessage is always the literal text null.
        return "Rule{" + startIndex + '-' + endIndex + ", valid=" + valid + ", ands=[" + StringUtils.joinList(
                " ", wildcards) + "], andRulesSize=" + NullSafeCollections.size(andRules) + ", orRulesSize=" + NullSafeCollections.size(
                orRules) + ", errorMessage='null'}";
    }

}
