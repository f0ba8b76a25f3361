/*
 * Declares the three member card requests, lookup, consume and recharge, each taking its request
 * data and reporting its outcome through an IMemberListener.
 */
package com.norvolia.server.neweserver.activity.member.model;

import com.norvolia.server.neweserver.activity.member.bean.FindModel;
import com.norvolia.server.neweserver.activity.member.bean.MemberCardConsume;

public interface IMember {

     void findMemberCard(FindModel findModel, IMemberListener iMemberListener);

     void memberCardConsume(MemberCardConsume memberCardConsume, IMemberListener iMemberListener);

     void rechargeCard(MemberCardConsume memberCardConsume, IMemberListener iMemberListener);
}
