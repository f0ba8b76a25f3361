/*
 * Presenter operations for member card lookup, consume and recharge, taking only the request data
 * with no listener argument.
 */
package com.norvolia.server.neweserver.activity.member.persenter;

import com.norvolia.server.neweserver.activity.member.bean.FindModel;
import com.norvolia.server.neweserver.activity.member.bean.MemberCardConsume;

public interface IMemberPersenterListener {

    void findMemberCard(FindModel findModel);

    void memberCardConsume(MemberCardConsume memberCardConsume);

    void rechargeCard(MemberCardConsume memberCardConsume);
}
