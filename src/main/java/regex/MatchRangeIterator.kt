/*
 * Walks a MatchSequence and yields, one at a time, the index ranges of source text that lie
 * between successive matches, like the pieces of a split. hasNext and next share a cached state:
 * findNext computes one range ahead, and next clears the cache so the following call computes the
 * next range.
 */
package regex

import java.util.NoSuchElementException

class MatchRangeIterator internal constructor(private val sequence: MatchSequence) : Iterator<IntRange> {
    private var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
    private var nextItem: IntRange? = null
    /**
     * A start index outside the source is clamped into 0..length, so text before the start falls
     * in no range.
     */
    private var rangeStart: Int = sequence.startIndex.coerceIn(0, sequence.source.length)
    private var nextSearchIndex: Int = rangeStart
    private var matchCount: Int = 0

    // Computes the next range between matches; a negative search index means the end was reached
    private fun findNext() {
        if (nextSearchIndex < 0) {
            nextState = 0
            nextItem = null
        } else {
            // With a positive limit, at most limit ranges come out, and the last one takes the
            // rest of the source; e.g. a,b,c split on a comma with limit 2 gives 0..0 and then
            // 2..4.
            if (sequence.limit > 0 && ++matchCount >= sequence.limit || nextSearchIndex > sequence.source.length) {
                nextItem = rangeStart..sequence.source.lastIndex
                nextSearchIndex = -1
            } else {
                val match = sequence.nextMatch(sequence.source, nextSearchIndex)
                if (match == null) {
                    // The final range runs to the end and can be empty: after a match that ends at
                    // the last character, rangeStart equals the length, giving length..lastIndex.
                    nextItem = rangeStart..sequence.source.lastIndex
                    nextSearchIndex = -1
                } else {
                    val (index, length) = match
                    nextItem = rangeStart until index
                    rangeStart = index + length
                    // An empty match moves the search on by one character
                    nextSearchIndex = rangeStart + if (length == 0) 1 else 0
                }
            }
            nextState = 1
        }
    }

    override fun hasNext(): Boolean {
        if (nextState == -1) {
            findNext()
        }
        // Repeated hasNext calls reuse the cached state and do not advance.
        return nextState == 1
    }

    override fun next(): IntRange {
        if (nextState == -1) {
            findNext()
        }
        if (nextState == 0) {
            throw NoSuchElementException()
        }
        val result = nextItem as IntRange
        nextItem = null
        // Resetting the state to unknown makes the next call search again.
        nextState = -1
        return result
    }
}
