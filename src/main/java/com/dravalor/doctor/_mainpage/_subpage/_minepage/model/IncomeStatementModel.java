/*
 * Income statement response: a list of bill records plus a separate results string.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 收入明细
 */
public class IncomeStatementModel extends RsBaseModel {
    public List<IncomeStatement> rows;
    public String results;

    public class IncomeStatement implements Serializable {
        /**
         * Amounts, times and statuses are all strings; billStatusStr sits as its own field next to
         * the raw billStatus.
         */
        public String operAmount, gmtCreated, finishTime, billType, billStatus, billStatusStr, bankId, serialNumber, remark, bankName, id;
    }
}
