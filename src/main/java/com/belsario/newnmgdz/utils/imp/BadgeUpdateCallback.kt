/*
 * Defines a one-method callback that hands a badge count to its implementer.
 */
package com.belsario.newnmgdz.utils.imp

interface BadgeUpdateCallback {
    fun updateBadge(count: Int)
}
