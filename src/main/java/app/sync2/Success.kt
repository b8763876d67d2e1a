/*
 * One category's successful outcome: its channels together with a separately held raw count.
 */
package app.sync2

import com.evvonia.domain.model.Channel

data class Success(val categoryName: String, val items: List<Channel>, val rawCount: Int) : ItemState
