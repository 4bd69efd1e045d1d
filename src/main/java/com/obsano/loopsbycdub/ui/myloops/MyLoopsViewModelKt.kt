/*
 * Read-only helpers that treat any state that is not Loaded as having no loop list.
 */
@file:JvmName("MyLoopsViewModelKt")

package com.obsano.loopsbycdub.ui.myloops

import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.model.idsFreeLoops

fun MyLoopsState.loadedOrNull() = this as? MyLoopsState.Loaded

fun MyLoopsState.Loaded.myLoopIds() = loopList.map { it.id }

fun MyLoopsState.myLoopIds() = loadedOrNull()?.myLoopIds()

/**
 * Returns -1 both when the state is not Loaded and when the loop is absent.
 */
fun MyLoopsState.indexOf(loopModel: LoopModel) = loadedOrNull()?.loopList?.indexOf(loopModel) ?: -1

/**
 * True only when the list is exactly the set of free loop ids, matching by both count and ids.
 */
fun MyLoopsState.Loaded.allFreeLoops() = loopList.size == idsFreeLoops.size &&
        myLoopIds().containsAll(idsFreeLoops)
