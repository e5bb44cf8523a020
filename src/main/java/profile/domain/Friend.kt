/*
 * Friends reuse ProfileListItem's type and its generated serializer.
 */
package profile.domain

/** A friend in getMyProfile's list: the same row as a search result (ItemList and NavActions read it as one). */
typealias Friend = ProfileListItem

val FriendSerializer = ProfileListItem.serializer()
