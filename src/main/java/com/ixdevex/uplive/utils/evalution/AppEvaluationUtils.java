/*
 * Decides whether and where to ask the user for an app rating. evaluation() first checks the
 * session grade through isEnableEvaluation() and only then delegates to evaluationCommon().
 * evaluationNoLimit() skips that check. Both catch any exception, then log and report it, so a
 * rating failure never reaches the caller. evaluationCommon() picks the in-app or external market
 * flow from flavor checks in DebugUtils and AppSettings.
 */
package com.ixdevex.uplive.utils.evalution;

import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.evalution.market.EvaluationGooglePlayMarket;
import com.ixdevex.uplive.utils.evalution.market.EvaluationOtherMarket;

import unnamed.DebugUtils;
import unnamed.Logger3;
import unnamed.UserSession;

/**
 * 应用评价组件
 */
public final class AppEvaluationUtils {

    /**
     * app评价
     * level<50 不评价
     * google渠道且 isOutAppEvaluation = false 时直接调用谷歌应用内评价
     * 其他情况跳转应用市场
     */
    public void evaluation() {
        try {
            if (isEnableEvaluation()) {
                evaluationCommon();
            } else {
                Logger3.info("Evaluation,isEnableEvaluation=false");
            }
        } catch (Exception e) {
            Logger3.error(e.toString());
            CrashReport.INSTANCE.report(e);
        }
    }

    public void evaluationCommon() {
        Logger3.info("Evaluation,isEnableEvaluation");
        // Up and UpLive are tested before UParty, so a build matching both takes this branch. A
        // build matching none of them does nothing, not even logging a reason.
        if (DebugUtils.isUp() || DebugUtils.isUpLive()) {
            Logger3.info("Evaluation,Uplive haya");
            if (DebugUtils.isGoogleFlavor()) {
                Logger3.info("Evaluation,Google Flavor");
                if (!AppSettings.isOutAppEvaluation()) {
                    Logger3.info("Evaluation,Google Flavor  inapp");
                    new EvaluationGooglePlayMarket().inAppEvaluation();
                } else {
                    Logger3.info("Evaluation,Google Flavor  outapp");
                    new EvaluationGooglePlayMarket().outAppEvaluation();
                }
            } else {
                Logger3.info("Evaluation,not Google Flavor  outapp");
                new EvaluationOtherMarket().outAppEvaluation();
            }
        } else if (DebugUtils.isUParty()) {
            Logger3.info("Evaluation,uparty  outapp");
            new EvaluationOtherMarket().outAppEvaluation();
        }
    }

    public void evaluationNoLimit() {
        try {
            evaluationCommon();
        } catch (Exception e) {
            Logger3.error(e.toString());
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * 是否满足 评价的 条件
     */
    public boolean isEnableEvaluation() {
        // The bound is inclusive: grade 50 qualifies, while 49 returns false and evaluation() only
        // logs.
        return UserSession.getInstance().getGrade() >= 50;
    }
}
