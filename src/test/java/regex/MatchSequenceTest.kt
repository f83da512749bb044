/*
 * A comma matcher gives each comma's index with length 1. With limit 2, "a,b,c" splits into a and
 * b,c, the last range 2..4 taking the rest.
 */
package regex

import org.junit.Assert.assertEquals
import org.junit.Test

class MatchSequenceTest {
    private val comma: (CharSequence, Int) -> Pair<Int, Int>? = { text, from ->
        text.indexOf(',', from).takeIf { it >= 0 }?.let { it to 1 }
    }

    @Test
    fun splitsBetweenMatchesUpToTheLimit() {
        assertEquals(listOf(0..0, 2..2, 4..4), MatchSequence("a,b,c", 0, 0, comma).toList())
        assertEquals(listOf(0..0, 2..4), MatchSequence("a,b,c", 0, 2, comma).toList())
    }

    @Test
    fun emptyMatchMovesOnByOneCharacter() {
        val ranges = MatchSequence("ab", 0, 0) { _, from -> from to 0 }.toList()
        // A matcher that matches nothing at every index yields empty, a, b, empty, moving one
        // character past each empty match.
        assertEquals(listOf("", "a", "b", ""), ranges.map { "ab".substring(it) })
    }
}
