/*
 * One callback that hands over a clicked Episode and its position.
 */
package com.brineno.riddlegenerator.popup

import com.brineno.riddlegenerator.entity.Episode

interface EpisodeClick {
    /** index counts from 1. */
    fun onClick(episode: Episode, index: Int)
}
