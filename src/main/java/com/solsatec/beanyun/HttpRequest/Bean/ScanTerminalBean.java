package com.solsatec.beanyun.HttpRequest.Bean;

import com.solsatec.beanyun.utils.GsonUtil;

/**
 * Terminal type found by a scanned code; the same fields as AddTerminalBean.DataBean.
 */
public class ScanTerminalBean extends AddTerminalBean.DataBean {

    @Override
    public String toString() {
        // AddTerminalBean.DataBean has no toString; Gson writes the inherited fields too.
        return GsonUtil.getInstance().toJson(this);
    }
}
