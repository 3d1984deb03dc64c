/*
 * For each upstream list, maps the entities to domain books and emits exactly one list containing
 * only the MP3-format books.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityBook
import com.calveto.android.data.remote.entity.serialized.FormatName
import com.calveto.android.domain.Book
import com.calveto.android.domain.mapper.toBook

import kotlinx.coroutines.flow.FlowCollector

class SpecialBooksMapCollector(
    private val collector: FlowCollector<List<Book>>,
) : FlowCollector<List<EntityBook>> {
    override suspend fun emit(value: List<EntityBook>) {
        val enumValue = FormatName.MP3
        collector.emit(
            value = value
                .asSequence()
                .map {
                    // Mapping runs before filtering because the format is read from the mapped
                    // Book. An empty input, or one with no MP3 books, still emits an empty list.
                    it.toBook()
                }
                .filter {
                    // only MP3 audiobooks are passed on
                    it.formatName == enumValue
                }
                .toList()
        )
    }
}
