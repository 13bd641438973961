/*
 * When started, builds the PK result animation from a PKLevelChange by registering components. A
 * background light is added when changeFlag is 0, then the background, then one or two level
 * components. An unchanged level gets a single component animating from the old to the new star
 * count. A changed level gets the old level with the arguments 0 and 1000 and the new level with
 * 1600 and 10000.
 */
package com.ixdevex.uplive.live.animation.animation.pk

import android.content.Context
import com.ixdevex.uplive.live.model.json.PKLevelChange
import unnamed.BaseAnimation
import unnamed.Logger3

class PKResultAnimation(context: Context, val data: PKLevelChange): BaseAnimation(context) {
    override fun start() {
        super.start()
        try {
            // The same flag also selects the upgrade branch below, so the light accompanies only
            // that case.
            if (data.changeFlag == 0) {
                registerComponent(PKBgLightComponent(context))
            }
            registerComponent(PKBgComponent(context))
            if (data.newLevel == data.oldLevel) { //如果段位没变的话
                val levelImage = data.oldLevelPic
                val maxStarCount = data.newMaxStar
                val initStarCount = data.oldStar
                val newStarCount = data.newStar
                // A negative max star count is passed as the last constructor argument.
                val isRevert = data.newMaxStar < 0
                registerComponent(PKLevelComponent(context, levelImage, maxStarCount, initStarCount, newStarCount, 0, 10000, isRevert))
            } else { // 如果段位变了的话
                if (data.changeFlag == 0) { //升级
                    // On upgrade, the old level runs from its current stars up to its max, and the
                    // new level runs from 0 up to the new stars.
                    registerComponent(PKLevelComponent(context, data.oldLevelPic, data.oldMaxStar, data.oldStar, data.oldMaxStar, 0, 1000, data.oldMaxStar < 0))
                    registerComponent(PKLevelComponent(context, data.newLevelPic, data.newMaxStar, 0, data.newStar, 1600, 10000, data.newMaxStar < 0))
                } else { // 降级
                    // On downgrade, the old level empties to 0, and the new level drops from its
                    // max to the new stars. For example, old 2 of 5 goes 2→0, and new 3 of 4 goes
                    // 4→3.
                    registerComponent(PKLevelComponent(context, data.oldLevelPic, data.oldMaxStar, data.oldStar, 0, 0, 1000, data.oldMaxStar < 0))
                    registerComponent(PKLevelComponent(context, data.newLevelPic, data.newMaxStar, data.newMaxStar, data.newStar, 1600, 10000, data.newMaxStar < 0))
                }
            }
        } catch (e: Exception) {
            // Components registered before a failure stay registered, and the exception is only
            // logged.
            Logger3.error(e)
        }
    }
}
