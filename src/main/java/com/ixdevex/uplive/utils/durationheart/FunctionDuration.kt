/*
 * Tracks process-wide state for heartbeat duration statistics: a mutable stack of FunctionType
 * values that starts with OTHER, and one shared HeartModel with the current live room's details
 * and statistics event id. Callers push a function when a page or feature opens and pop it when it
 * closes. Removal drops the last occurrence of a type, so nested or repeated entries unwind newest
 * first. Room setters overwrite HeartModel fields, and getters read them back with 0 or false in
 * place of null. The page source travels between screens as an int Intent extra, written by
 * setPageFrom and read by getPageFrom, where -1 means absent.
 */
package com.ixdevex.uplive.utils.durationheart

import android.app.Activity
import android.content.Intent
import com.ixdevex.uplive.statistics.ClientStatisticsModel
import com.ixdevex.uplive.utils.RtlUtils
import com.ixdevex.uplive.utils.utilsFlavorConfigs
import unnamed.Logger3

/**
 * desc:计算有效心跳时间工具类
 *
 */

class FunctionDuration {
    /**
     * Mutable snapshot of the current room; fields are changed one by one by the companion's
     * setters and are never reset as a whole.
     */
    data class HeartModel (
        var statisticsModel: ClientStatisticsModel = ClientStatisticsModel(),
        var liveRoomFromPage: Int? = null,//直播间入口
        var isRoomAuthorPercentLive:Boolean = false,//直播间 是否是百人直播  用于区分房间功能类型
        var roomId: Long? = null,//直播间ID
        var voiceFlag: Boolean = false,//语音房
        var liveModelId:Int=0, // 直播间的模式
        var authorUid:Long =0, // 直播间的主播ID
        var gameId:Int=0// 直播间的游戏ID
    ){}


    companion object {
        private const val FUNCTION_TAG = "FunctionDuration"

        private const val COMMON_PAGE_FROM = "common_page_from"




        /**
         * The private setter means outside code can change this object's fields but not swap the
         * instance, so every reader sees the same object.
         */
        var heartModel: HeartModel = HeartModel()
            private set

        /**
         * 功能栈 默认 OTHER
         */
        private var functionStack =
            mutableListOf(FunctionType.OTHER)

        /**
         * Runs only in the dev flavor; dumps the whole stack from bottom to top after each change
         * so pushes and pops can be matched in the log.
         */
        private fun printLog(from:String,type: FunctionType){
            if(utilsFlavorConfigs.isDev()){
                val sb=StringBuffer()
                functionStack.forEach{
                    sb.append("${it.typeValue}  ")
                }
                Logger3.d(FUNCTION_TAG,"$from --- funcType:${type.typeValue} --- functionStack:$sb")
            }
        }

        /**
         * 从 Activity 的 Intent 中获取页面来源
         */
        fun getPageFrom(activity: Activity?): Int? {
            // getIntExtra gives -1 when the extra is missing; a null activity or intent makes
            // pageFrom null, which passes the -1 check and is returned as null anyway.
            val pageFrom = activity?.intent?.getIntExtra(COMMON_PAGE_FROM, -1)
            if (pageFrom != -1) {
                return pageFrom
            }
            return null
        }


        /**
         * desc:更新直播间是否是百人直播 并重新记录直播功能类型
         */
        fun changeFunctionType(activity: Activity?, isPercentLive: Boolean?) { // 是否是 百人直播
            heartModel.isRoomAuthorPercentLive = isPercentLive ?: false
            // LIVE_SHOW is always removed first, so a room that is not a percent live ends with it
            // gone; for example [OTHER, LIVE_SHOW] becomes [OTHER] and, if percent, back to
            // [OTHER, LIVE_SHOW].
            exitFunction(FunctionType.LIVE_SHOW)
            if (isPercentLive == true) {
                // These are fields on the enum constant itself, so the new heart type and source
                // are shared by every later user of LIVE_SHOW.
                FunctionType.LIVE_SHOW.currentHeartType = HeartType.TYPE_OTHER_FUNCTION
                if (activity != null && getPageFrom(activity) != null) {
                    FunctionType.LIVE_SHOW.functionFrom = getPageFrom(activity)
                } else {
                    // With no usable page source, OTHER's typeValue is recorded as the source.
                    FunctionType.LIVE_SHOW.functionFrom = FunctionType.OTHER.typeValue
                }
                // The restart flag adds LIVE_SHOW only if no copy is still on the stack, which
                // prevents a duplicate when an older entry remains.
                enterFunction(FunctionType.LIVE_SHOW, true)
            }
        }

        /**
         * desc:将页面来源写入 Intent
         */
        fun setPageFrom(
            intent: Intent?,
            pageFrom: Int?
        ) {
            // A null pageFrom leaves the Intent as it is, so any extra written earlier stays in
            // place.
            if (pageFrom != null) {
                intent?.putExtra(COMMON_PAGE_FROM, pageFrom)
            }
        }


        /**
         * desc:更新当前的统计实体
         */
        fun changeHeartPageFrom(pageFrom: Int?,roomId:Long?,isLiveOrVoiceRoom:Boolean,percentLiveModelId:Int?,authorUid:Long) {
            Logger3.d(FUNCTION_TAG,"pageFrom=$pageFrom")
            heartModel.liveRoomFromPage = pageFrom
            heartModel.roomId = roomId
            heartModel.voiceFlag = isLiveOrVoiceRoom
            // gameId is not set here; it keeps whatever changeHeartLiveGameId last stored, and a
            // null model id becomes 0.
            heartModel.liveModelId = percentLiveModelId?:0
            heartModel.authorUid = authorUid
        }

        /**
         * desc:功能类型入栈
         */
        fun addFunctionStack(type: FunctionType) {
            // Unlike enterFunction, this has no try/catch, and it appends duplicates.
            functionStack.add(type)
            printLog("addFunctionStack",type)
        }

        /**
         * desc:功能类型出栈
         */
        fun removeFunctionStack(funcType: FunctionType?) {
            if (funcType!=null && functionStack.contains(funcType)) {
                // Removes the most recent copy: [OTHER, A, B, A] minus A gives [OTHER, A, B]; an
                // unknown or null type is ignored.
                functionStack.removeAt(functionStack.lastIndexOf(funcType))
                printLog("removeFunctionStack",funcType)
            }
        }

        /**
         * desc:记录当前功能类型
         */
        @JvmStatic fun enterFunction(funcType: FunctionType) {
            try {
                // This overload always appends, even if the type is already present.
                functionStack.add(funcType)
                printLog("enterFunction",funcType)
            } catch (e: Exception) {
                Logger3.c(e.toString())
            }
        }

        /**
         * desc:退出当前功能类型
         */
        @JvmStatic fun exitFunction(funcType: FunctionType) {
            try {
                if (functionStack.contains(funcType)) {
                    // The same last-occurrence removal as removeFunctionStack; removing OTHER can
                    // leave the stack empty.
                    functionStack.removeAt(functionStack.lastIndexOf(funcType))
                    printLog("exitFunction",funcType)
                }

            } catch (e: Exception) {
                Logger3.c("FunctionDuration," + e)
            }
        }

        @JvmStatic fun enterFunction(funcType: FunctionType, isRestart: Boolean? = false) {
            try {
                // Only an explicit true turns on the no-duplicate check; false or null appends
                // unconditionally.
                if(isRestart==true){
                    if(functionStack.contains(funcType)==false){
                        functionStack.add(funcType)
                        printLog("enterFunction_check",funcType)
                    }
                }else{
                    functionStack.add(funcType)
                    printLog("enterFunction_check",funcType)
                }
            } catch (e: Exception) {
                Logger3.c(e.toString())
            }
        }

        fun setStatisticsModelEventId(eventId: String) {
            heartModel.statisticsModel.eventid = eventId
        }

        fun changeHeartLiveAuthorUid(liveAuthorUid: Long) {
            heartModel.authorUid = liveAuthorUid
        }
        fun changeHeartLiveGameId(gameId: Int) {
            heartModel.gameId = gameId
        }

        fun changeHeartLiveModelId(liveModelId: Int) {
            heartModel.liveModelId = liveModelId
        }


        /**
         * desc:获取当前直播间的功能页
         */
        fun getLiveRoomFromPage() : Int? {
            // A null source is returned as 0, so callers never actually get null despite the Int?
            // type.
            return heartModel?.liveRoomFromPage?:0
        }

        /**
         * desc:获取当前直播间的ID
         */
        fun getLiveRoomId() : Long {
            return heartModel?.roomId?:0
        }

        /**
         * desc:获取当前直播间的 语音房/直播间 类型
         */
        fun getLiveVoiceFlag() : Boolean {
            return heartModel?.voiceFlag?:false
        }

        /**
         * desc:获取当前直播间的模式
         */
        fun getLiveModelId() : Int {
            return heartModel?.liveModelId?:0
        }

        /**
         * desc:获取当前直播间的主播ID
         */
        fun getLiveAuthorUid() : Long {
            return heartModel?.authorUid?:0
        }

        /**
         * desc:获取当前直播间的游戏ID
         */
        fun getLiveGameId() : Int {
            return heartModel?.gameId?:0
        }


        /**
         * desc:获取当前栈顶功能
         */
        fun getFunctionStackLast() : FunctionType {
            // last() throws NoSuchElementException on an empty list, so check isFunctionStackEmpty
            // first if OTHER may have been removed.
            return functionStack.last()
        }

        /**
         * desc:获取当前功能栈是否空
         */
        fun isFunctionStackEmpty() : Boolean {
            return RtlUtils.isEmpty(functionStack)
        }

        /**
         * desc:获取当前功能的事件ID
         */
        fun getStatisticsModelEventId(): String? {
            return heartModel.statisticsModel.eventid
        }

    }
}
