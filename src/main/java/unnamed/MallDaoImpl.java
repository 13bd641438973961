/*
 * Sends the mall's two backend requests and turns each Result into what its listener expects. Both
 * go through NetworkSender with a mapper that checks the result code before unpacking the payload,
 * so no listener gets a raw Result. payValidate hands back the refusal code itself.
 * getRechargeConfig folds every failure, including a send error, into null and converts a good
 * answer through toModel.
 */
package unnamed;

import android.content.Context;

import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.model.json.RechargeConfigModel;
import com.ixdevex.uplive.model.mall.RechargeConfigModelListNew;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.RechargePayValidateEn;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.mall.MallRechargePointConfig;

import java.util.ArrayList;
import java.util.List;

public class MallDaoImpl extends BaseRequestModel implements MallDao {

    public MallDaoImpl(Context context) {
        super(context);
    }

    @Override
    public void payValidate(RechargePayValidateEn.Request request, ApiCallbacks.ResponseListener<Object> listener,
                            ApiCallbacks.ErrorListener errorListener) {
        NetworkSender.sendRequest(mContext, request, APIConfigs.getPayValidateUrl(), object -> {
            try {
                ResultResponse.Result result = (ResultResponse.Result) object;
                // A refusal returns the Code enum itself, so the listener tells a Code from a
                // Response by its type.
                if (result.getCode() != ResultResponse.Code.SC_SUCCESS) {
                    return result.getCode();
                }
                return result.getData().unpack(RechargePayValidateEn.Response.class);
            } catch (Exception e) {
                // A payload that cannot be unpacked is logged and reported as null, the third kind
                // of answer.
                Logger3.logException(e);
                return null;
            }
        }, listener, errorListener);
    }

    @Override
    public void getRechargeConfig(String payType, ApiCallbacks.ResponseListener<RechargeConfigModelListNew> listener) {
        MallRechargePointConfig.Request request = MallRechargePointConfig.Request.newBuilder().setPayType(payType).build();
        // A send error reaches the same listener as null, so callers handle it like a refused or
        // unreadable answer.
        NetworkSender.sendRequest(mContext, request, APIConfigs.getRechargeConfigUrl(), object -> {
            try {
                ResultResponse.Result result = (ResultResponse.Result) object;
                if (result.getCode() != ResultResponse.Code.SC_SUCCESS) {
                    return null;
                }
                return toModel(result.getData().unpack(MallRechargePointConfig.Response.class));
            } catch (Exception e) {
                Logger3.logException(e);
                return null;
            }
        }, listener, error -> listener.onResponse(null));
    }

    /**
     * Copies each product's fields into a RechargeConfigModel and pairs it with its rewards,
     * keeping the server's product order. An empty product list gives an empty list, with the
     * first-recharge flag still taken from the response.
     */
    static RechargeConfigModelListNew toModel(MallRechargePointConfig.Response response) {
        List<RechargeConfigEntry> entries = new ArrayList<>();
        for (MallRechargePointConfig.Products product : response.getProductsList()) {
            RechargeConfigModel config = new RechargeConfigModel();
            config.setConfigId(product.getConfigId());
            config.setProductId(product.getProductId());
            config.setPriceType(product.getPriceType());
            config.setAmount(product.getAmount());
            config.setExtraAmount(product.getExtraAmount());
            config.setMoney(product.getMoney());
            config.setCurrency(product.getCurrency());
            config.setCurrencySymbol(product.getCurrencySymbol());
            config.setDescription(product.getDescription());
            config.setPayType(product.getPayType());
            List<RewardInfo> rewards = new ArrayList<>();
            // Each reward keeps its type, name, icon and count, in the order the product lists
            // them.
            for (MallRechargePointConfig.Reward reward : product.getRewardsList()) {
                rewards.add(new RewardInfo(reward.getType(), reward.getName(), reward.getIconUrl(), reward.getCount()));
            }
            entries.add(new RechargeConfigEntry(config, rewards));
        }
        RechargeConfigModelListNew model = new RechargeConfigModelListNew();
        model.setRechargeConfigList(entries);
        model.setFirstRecharge(response.getFirstRecharge());
        return model;
    }
}
