/*
 * Holds only the inputs. The splitting is done in MatchRangeIterator, and each iterator() call
 * gets its own new one over this sequence's fields.
 */
package regex

/**
 * The ranges of source between the matches that nextMatch finds, from startIndex on. nextMatch
 * gives the index and length of the next match at or after an index, or null. A positive limit
 * caps the number of ranges; the last one then takes the rest of the text.
 */
class MatchSequence(
        val source: CharSequence,
        val startIndex: Int,
        val limit: Int,
        val nextMatch: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = MatchRangeIterator(this)
}
