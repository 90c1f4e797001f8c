/*
 * Grade codes compared with userInfo.gradeCode; only GOLD_CARD and DIAMOND_CARD are matched in the
 * comment card's binding.
 */
@file:JvmName("ItemEvaluationCommentViewHolderKt")

package com.heytap.store.product.productdetail.adapter.holder

const val COMMON_CARD = "commoncard"
const val SILVER_CARD = "silvercard"
const val GOLD_CARD = "goldcard"
const val DIAMOND_CARD = "diamondcard"
