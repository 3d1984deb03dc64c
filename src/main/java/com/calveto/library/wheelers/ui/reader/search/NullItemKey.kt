package com.calveto.library.wheelers.ui.reader.search

// Default content type of a lazy list item: none.
object NullItemKey : (Any?) -> Any? {
    /**
     * Returns null for every item, so all items share one content type.
     */
    @Override
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
