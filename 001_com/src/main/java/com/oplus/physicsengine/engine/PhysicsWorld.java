/*
 * Animates a draggable element (the Mover) through a 2D physics World, converting between pixels
 * and physics units with a ratio derived from screen density. A ValueAnimator serves only as a
 * frame tick and calls stepWorld, which steps the World and reports the resulting pixel position
 * to the MoverStateObserver until the body is steady. Three bodies share the mover's shape: the
 * mover body, a position body that the position joint pulls toward a constraint point after
 * release, and a thumb body that a very stiff joint keeps on the finger during a drag. The ground
 * body is bodyA of every joint definition. Engine-driving calls such as beginDrag, drag, endDrag
 * and release post their work to the supplied Handler, so they run in posting order on its thread.
 * setMoverEnabledFromBody or setMoverFrame must run before a drag, because the drag paths
 * dereference the mover.
 */
package com.oplus.physicsengine.engine;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.oplus.physicsengine.collision.shapes.CircleShape;
import com.oplus.physicsengine.collision.shapes.PolygonShape;
import com.oplus.physicsengine.collision.shapes.Shape;
import com.oplus.physicsengine.common.MathUtils;
import com.oplus.physicsengine.common.Vector2D;
import com.oplus.physicsengine.dynamics.Body;
import com.oplus.physicsengine.dynamics.BodyDef;
import com.oplus.physicsengine.dynamics.FixtureDef;
import com.oplus.physicsengine.dynamics.World;
import com.oplus.physicsengine.dynamics.joints.DragJoint;
import com.oplus.physicsengine.dynamics.joints.DragJointDef;

import java.util.ArrayList;

public class PhysicsWorld {
    private static final String TAG = "PhysicsWorld";
    /**
     * Serves as the what code of every message sent by postTask; together with a token object it
     * lets release remove the current mover's pending messages.
     */
    private static final int MSG_PHYSICS_ANIMATION = 1048593;
    /**
     * Token for posted tasks that are not tied to a mover: release, the joint property setters and
     * the settings observer's update.
     */
    private static final String THREAD_NAME = "PhysicsWorld-Animation";
    /**
     * Bits for mCurrentBodySide and the allowed-sides mask; they combine, so LEFT | TOP (5) marks
     * a corner. mOverBounds uses a different layout (2 is top, 4 is right), so the two masks can't
     * be mixed.
     */
    private static final int SIDE_NONE = 0;
    private static final int SIDE_LEFT = 1;
    private static final int SIDE_RIGHT = 2;
    private static final int SIDE_TOP = 4;
    private static final int SIDE_BOTTOM = 8;
    private boolean mDebugEnabled = false;    // 是否开启debug 模式
    /**
     * Base linear damping, -1 until createBodiesFromMover sets it; updateOverBoundsDampingValue
     * raises damping above this value and destroyPositionConstraint restores it.
     */
    private float mLinearDamping = -1;
    private float mWorldWidth = 0.0f;       // 世界宽度
    private float mWorldHeight = 0.0f;      // 世界高度
    private float mMoverWidth = 0.0f;       // 移动器宽度
    private float mMoverHeight = 0.0f;      // 移动器高度
    private float mMoverPhysicalWidth = 0.0f;   // 物理引擎中移动物体宽度
    private float mMoverPhysicalHeight = 0.0f;   // 物理引擎中移动物体高度
    private float mConstraintPointX = 0.0f;     // 约束点X坐标
    private float mConstraintPointY = 0.0f;     // 约束点Y坐标
    /**
     * Fling speed limits for move state 3 in snapToThumb and checkDragVelocity; they are compared
     * with the release velocities exactly as passed to endDrag, without conversion through the
     * pixel ratio.
     */
    private float mMaxLinearVelocityX = 2500.0f; // 最大线性速度X
    private float mMaxLinearVelocityY = 5000.0f; // 最大线性速度Y
    /**
     * Pixels per physics unit; toPixelUnits multiplies by it and toPhysicsValue divides by it, so
     * at 160 two units are 320 pixels.
     */
    private float mPixelToPhysicalSizeRatio = 160.0f;    //像素到米的转换比例
    /**
     * Replaced in initConfig by the duration of one display frame, e.g. 1/60 s on a 60 Hz display,
     * so each animator tick advances the World by one frame's time.
     */
    private float mTimeStep = 1.0f / 120.0f;               // 时间步长
    /**
     * Set in initConfig to 0.1 pixel in physics units; serves both as the speed below which the
     * body counts as stopped and as the distance within which it counts as on its target.
     */
    private float mSteadyThreshold = 0.1f;        // 最小容忍阈值
    private float mAnimatorScale = 1.0f;      // 系统动画效率
    /**
     * Maximum distances, in physics units, from the side the mover is currently on;
     * snapToNearestSide drops that side when the target lies farther away. Float.MAX_VALUE means
     * no limit.
     */
    private float mLeftLimit = Float.MAX_VALUE;
    private float mRightLimit = Float.MAX_VALUE;
    private float mTopLimit = Float.MAX_VALUE;
    private float mBottomLimit = Float.MAX_VALUE;
    /**
     * Follows the system animator duration scale; false makes drag and finalizeDrag place the body
     * directly instead of simulating.
     */
    private boolean mAnimationEnabled = true;  // 是否开启动效
    private boolean mPositionConstraintEnabled = false;// 位置约束是否启用
    private boolean mConstraintPointOnEdge = false;  // 约束点是否在边界上
    private boolean mDragConstraintEnabled = false;// 拖拽约束是否启用
    /**
     * Side bits of the edge or corner the mover is attached to; the convert methods replace bits,
     * and a state-3 release can leave two bits set.
     */
    private int mCurrentBodySide = SIDE_LEFT | SIDE_TOP;   // 移动物体当前吸附的边
    /**
     * Edges of the active range that the last checked point lies outside of, as 1 left, 2 top, 4
     * right, 8 bottom; updateOverFlag rewrites it.
     */
    private int mOverBounds = 0;
    /**
     * Filled by createBounds and emptied by clearBoundBodies; each Bound keeps its body so it can
     * be destroyed.
     */
    private final ArrayList<Bound> mBoundBodies = new ArrayList<>(4); // 世界边界
    private final Context mContext;
    private final Handler mHandler;
    private ContentResolver mContentResolver;       // 内容解析器
    private World mWorld;    // 物理世界
    private DragJointDef mPositionJointDef;   // 位置更新，关节定义
    private DragJointDef mMoverJointDef;     // 拖拽的距离约束定义
    private DragJointDef mThumbJointDef; // 触摸点跟随约束定义
    /**
     * A constant 1-to-1 animator whose value is never read; initialize gives it a duration of
     * Integer.MAX_VALUE ms, so it keeps ticking until stopWorld or stopEngine cancels it.
     */
    private ValueAnimator mWorldDriver = ValueAnimator.ofFloat(1.0f, 1.0f);        // 世界驱动
    private DragJoint mPositionJoint = null;     // 位置约束
    private DragJoint mPositionDragJoint = null; // 移动器拖拽约束
    private DragJoint mThumbDragJoint = null;    // 触摸点拖拽约束
    private Body mGroundBody = null; // 地面
    private Mover mMover;    // 移动器
    private SettingsObserver mSettingsObserver; // 系统设置观察者
    private MoverStateObserver mStateObserver; // 状态观察者
    private Body mMoverThumbBody; // 触摸点
    private Body mMoverPositionBody; // 约束点
    /**
     * Anchor offset plus touch offset in physics units, used as the constraint point in move state
     * 4; updateAnchorPoint creates it on first use.
     */
    private Vector2D mAnchorPointInPhysics;
    /**
     * Range the touch point may occupy, in physics units: the active rect shrunk so the whole
     * frame stays inside. Every clamp, over-bounds check, rubber band and edge snap uses it.
     */
    private final RectF mMoverActiveRectInPhysics = new RectF();   // 移动器活动区域，物理坐标系
    private final RectF mMoverActiveRect = new RectF();   // 移动器活动区域，像素坐标系
    private final Vector2D mMoverPositionInPhysics = new Vector2D(0.0f, 0.0f);
    /**
     * Latest drag target in physics units; clampDragTarget rubber-bands it in place, and
     * snapDragTargetToNearestSide snaps from a copy of it.
     */
    private final Vector2D mMoverPositionDragTargetInPhysics = new Vector2D(0.0f, 0.0f);
    /**
     * Mover velocity captured at release and handed to the position body, so its joint starts from
     * the current motion.
     */
    private Vector2D mMoverLinearVelocity = new Vector2D(0.0f, 0.0f);
    /**
     * Set while frames report movement and cleared when the body settles or stopEngine runs;
     * isMoving returns it.
     */
    private boolean mMovingState = false;     // 移动状态
    private boolean mDragingState = false;    // 拖拽状态
    /**
     * Once updateConstraint sets it after an overshoot, the constraint point stops following the
     * mover until destroyPositionConstraint clears it.
     */
    private boolean mReleaseState = false;    // 释放状态
    /**
     * Watchdog posted ten seconds after endDrag; it compares the mover's velocity and its distance
     * to the position joint target. At rest but off target, it reports rest at the constraint
     * point and stops the engine. Moving and off target, it only stops the engine. At rest and on
     * target with the tick animator still running, it stops the animator. beginDrag and stopEngine
     * remove it.
     */
    private final Runnable mCheckDirtyState = new Runnable() {
        @Override
        public void run() {
            if (mMover != null) {
                Body currentBody = mMover.getBody();
                boolean velocitySteady = isVelocitySteady(currentBody.getLinearVelocity());
                boolean positionSteady = isConstraintSatisfied(currentBody.getWorldCenter());
                if (velocitySteady && !positionSteady) {
                    Log.e(TAG, "state error ==> velocity is zero, but position is wrong");
                    if (mStateObserver != null) {
                        mStateObserver.onMoverRested(toPixelUnits(mConstraintPointX),
                                toPixelUnits(mConstraintPointY));
                    }
                    stopEngine("wrong constraint position");
                }
                if (!velocitySteady && !positionSteady) {
                    Log.e(TAG, "state error ==> both velocity and constraint position are wrong");
                    stopEngine("terrible state");
                }
                if (velocitySteady && positionSteady) {
                    if (mWorldDriver.isRunning()) {
                        Log.e(TAG, "state error ==> world driver not shutdown");
                        stopEngine("shutdown world driver");
                    } else {
                        if (mDebugEnabled) {
                            Log.d(TAG, "all state is right ==> mMover =:" + mMover);
                        }
                    }
                }
            }

        }
    };

    /**
     * The handler runs every posted task and the settings observer callbacks; initialize needs the
     * context's resources and window service.
     */
    public PhysicsWorld(final Context context, final Handler handler) {
        mContext = context;
        mHandler = handler;
        initialize();
    }

    /**
     * Order matters: the settings observer also stores mContentResolver, which release uses, and
     * the World must exist before the ground body is created. The joint definitions get their
     * bodies later, in setMover.
     */
    private void initialize() {
        mSettingsObserver = new SettingsObserver(mHandler);
        // A scale of 0 means animations are off, which switches drag and release to direct
        // placement.
        mAnimationEnabled = mSettingsObserver.updateAnimatorScale();
        mWorldDriver.setDuration(Integer.MAX_VALUE);
        mWorldDriver.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                stepWorld();
            }
        });
        initConfig();
        createWorld();
        createGroundBody();
        initDragJointDefs();
    }

    private void initConfig() {
        // Pixels per physics unit is density * 55 + 0.5, so a density of 3 gives 165.5 and 331
        // pixels become 2 units.
        mPixelToPhysicalSizeRatio = mContext.getResources().getDisplayMetrics().density * 55.0f + 0.5f;
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Falls back to 120 Hz when there is no default display.
        float refreshRate = (display == null) ? 120.0f : display.getRefreshRate();
        mTimeStep = 1.0f / refreshRate;
        // Computed after the ratio, so the threshold is 0.1 pixel expressed in physics units.
        mSteadyThreshold = toPhysicsValue(0.1f);
        if (mDebugEnabled) {
            Log.d(TAG, "initConfig refreshRate=: " + refreshRate + ",mPixelToPhysicalSizeRatio =:" + mPixelToPhysicalSizeRatio);
        }
    }

    // 越界标志位: 1 左, 2 上, 4 右, 8 下
    private boolean isOverBottom() {
        return (mOverBounds & 8) != 0;
    }

    private boolean isOverLeft() {
        return (mOverBounds & 1) != 0;
    }

    private boolean isOverRight() {
        return (mOverBounds & 4) != 0;
    }

    private boolean isOverTop() {
        return (mOverBounds & 2) != 0;
    }

    /**
     * True when the last check found the point left or right of the active range; used by
     * updateConstraint and the horizontal rubber band.
     */
    private boolean isOverHorizontal() {
        return isOverLeft() || isOverRight();
    }

    private boolean isOverVertical() {
        return isOverTop() || isOverBottom();
    }

    /**
     * Advances the World by one frame, passing 10 and 10 as its last two arguments, and syncs the
     * mover to its body. Called on each animator tick and, when animation is on, once more for
     * each drag event.
     */
    private void stepWorld() {
        mWorld.step(mTimeStep, 10, 10);
        moveMoverToBody();
    }

    /**
     * Runs after each undragged step while the mover is still moving and decides how the three
     * bodies follow the position joint. In state 2 with a single left or right side, the point
     * tracks the mover's y along that edge (x for top or bottom) until the other axis overshoots,
     * then freezes. A corner mask matches neither branch and keeps the position body's point. In
     * state 1 with an active rect, the constraint follows the clamped mover position until any
     * overshoot freezes it. Other cases move the mover onto the position body.
     */
    private void updateConstraint() {
        // While dragging, the drag joints move the body, so the constraint is left alone.
        if (mDragingState) return;
        updateOverBoundsDampingValue();
        if (mMover.getMoveState() == 2) {
            mMoverPositionInPhysics.set(mMoverPositionBody.getPosition());
            int side = mCurrentBodySide;
            if (side == SIDE_LEFT || side == SIDE_RIGHT) {
                if (!mReleaseState) {
                    mMoverPositionInPhysics.y = mMover.getBody().getPosition().y;
                    mConstraintPointY = clampY(mMoverPositionInPhysics.y);
                }
                if (isOverVertical()) {
                    mReleaseState = true;
                }
            } else if (side == SIDE_TOP || side == SIDE_BOTTOM) {
                if (!mReleaseState) {
                    mMoverPositionInPhysics.x = mMover.getBody().getPosition().x;
                    mConstraintPointX = clampX(mMoverPositionInPhysics.x);
                }
                if (isOverHorizontal()) {
                    mReleaseState = true;
                }
            }
            // Moves all three bodies to the chosen point and re-aims the position joint at the
            // constraint point.
            applyDragTarget(mMoverPositionInPhysics);
            return;
        }
        if (!mMover.getActiveRect().isEmpty() && mMover.getMoveState() == 1) {
            mMoverPositionInPhysics.set(mMover.getBody().getPosition());
            if (!mReleaseState) {
                mConstraintPointX = clampX(mMoverPositionInPhysics.x);
                mConstraintPointY = clampY(mMoverPositionInPhysics.y);
            } else {
                // After release, the point comes from the position body, which the position joint
                // pulls, instead of from the mover.
                mMoverPositionInPhysics.x = mMoverPositionBody.getPosition().x;
                mMoverPositionInPhysics.y = mMoverPositionBody.getPosition().y;
            }
            if (mOverBounds != 0) {
                mReleaseState = true;
            }
            applyDragTarget(mMoverPositionInPhysics);
            return;
        }
        // The mover body takes the position body's place, so the position joint shapes the motion.
        setBodyPosition(mMover.getBody(), mMoverPositionBody.getPosition());
    }

    /**
     * While the mover is past an edge and the position body still moves outward, raises the
     * damping by 100 times the overshoot relative to the mover size. For example, base 4, width 1
     * unit and 0.2 units past the left edge give 4 + 0.2 / 1 * 100 = 24. Moving back inward resets
     * to the base value, and later checks (right after left, bottom after top) can override
     * earlier ones.
     */
    private void updateOverBoundsDampingValue() {
        float linearDamping = mLinearDamping;
        if (isOverLeft()) {
            linearDamping = mMoverPositionBody.getLinearVelocity().x < 0.0f ?
                    MathUtils.max(mLinearDamping + (
                            (mMoverActiveRectInPhysics.left - mMover.getBody().getPosition().x) / mMoverPhysicalWidth) * 100,
                            linearDamping) : mLinearDamping;
        }
        if (isOverRight()) {
            linearDamping = mMoverPositionBody.getLinearVelocity().x > 0.0f ?
                    MathUtils.max(mLinearDamping + (
                            (mMover.getBody().getPosition().x - mMoverActiveRectInPhysics.right) / mMoverPhysicalWidth) * 100,
                            linearDamping) : mLinearDamping;
        }
        if (isOverTop()) {
            linearDamping = mMoverPositionBody.getLinearVelocity().y < 0.0f ?
                    MathUtils.max(mLinearDamping + (
                            (mMoverActiveRectInPhysics.top - mMover.getBody().getPosition().y) / mMoverPhysicalHeight) * 100,
                            linearDamping) : mLinearDamping;
        }
        if (isOverBottom()) {
            linearDamping = mMoverPositionBody.getLinearVelocity().y > 0.0f ?
                    MathUtils.max(mLinearDamping + (
                            (mMover.getBody().getPosition().y - mMoverActiveRectInPhysics.bottom) / mMoverPhysicalHeight) * 100,
                            linearDamping) : mLinearDamping;
        }
        updateMoverDamping(linearDamping);
    }

    /**
     * Works only while the drag joints exist. The over-bounds flags come from the raw finger
     * point, the mover joint gets that point with half the overshoot removed, and the thumb joint
     * gets the raw point, so the thumb body's velocity follows the finger's direction, which
     * finalizeDrag reads.
     */
    private void moveDragJoint(float dragX, float dragY) {
        if (mDragConstraintEnabled) {
            mMoverPositionDragTargetInPhysics.set(toPhysicsValue(dragX), toPhysicsValue(dragY));
            updateOverFlag(mMoverPositionDragTargetInPhysics.x, mMoverPositionDragTargetInPhysics.y);
            mPositionDragJoint.setTarget(clampDragTarget(0.5f));
            mThumbDragJoint.setTargetPosition(toPhysicsValue(dragX), toPhysicsValue(dragY));
        }
    }

    /**
     * Damping grows with the square root of the mass: a mass of 0.25 gives 4 * 0.5 = 2.
     */
    private float calculateLinearDampingByMass(float mass) {
        float linearDamping = MathUtils.sqrt(mass) * 4.0f;
        if (mDebugEnabled) {
            Log.d(TAG, "calculateLinearDampingByMass linearDamping =: " + linearDamping);
        }
        return linearDamping;
    }

    /**
     * Used in state 3 when the release was too fast for snapToThumb. A fling faster than the
     * limit, heading away from the attached side, moves the constraint to the opposite edge and
     * keeps the other coordinate. For example, on LEFT with vx = 3000 > 2500 the point becomes
     * (right, current y) and LEFT is swapped for RIGHT. Each check rereads the side mask, so a
     * horizontal flip and a vertical flip can both happen.
     */
    private void checkDragVelocity(float vx, float vy) {
        if ((getBodySide() & SIDE_LEFT) != 0) {
            if (vx > mMaxLinearVelocityX) {
                convertToRightSide(mMoverActiveRectInPhysics.right, mConstraintPointY,
                        SIDE_LEFT);
            }
        }
        if ((getBodySide() & SIDE_RIGHT) != 0) {
            if (-vx > mMaxLinearVelocityX) {
                convertToLeftSide(mMoverActiveRectInPhysics.left, mConstraintPointY, SIDE_RIGHT);
            }
        }
        if ((getBodySide() & SIDE_TOP) != 0) {
            if (vy > mMaxLinearVelocityY) {
                convertToBottomSide(mConstraintPointX, mMoverActiveRectInPhysics.bottom, SIDE_TOP);
            }
        }
        if ((getBodySide() & SIDE_BOTTOM) != 0) {
            if (-vy > mMaxLinearVelocityY) {
                convertToTopSide(mConstraintPointX, mMoverActiveRectInPhysics.top, SIDE_BOTTOM);
            }
        }
    }

    /**
     * Tuning for the three joints. The position joint (4 Hz, ratio 1) settles the mover after
     * release. The mover drag joint (6 Hz, ratio 0.8) pulls toward the rubber-banded finger. The
     * thumb joint uses a far higher frequency and damping ratio, for the body that follows the raw
     * finger point. Bodies are attached later by setJointBodies.
     */
    private void initDragJointDefs() {
        mPositionJointDef = new DragJointDef();
        mPositionJointDef.dampingRatio = 1.0f;
        mPositionJointDef.frequencyHz = 4.0f;
        mPositionJointDef.maxForce = Float.MAX_VALUE;

        mMoverJointDef = new DragJointDef();
        mMoverJointDef.frequencyHz = 6.0f;
        mMoverJointDef.dampingRatio = 0.8f;
        mMoverJointDef.maxForce = Float.MAX_VALUE;

        mThumbJointDef = new DragJointDef();
        mThumbJointDef.frequencyHz = 2e6f;
        mThumbJointDef.dampingRatio = 100.0f;
        mThumbJointDef.maxForce = Float.MAX_VALUE;
    }

    /**
     * Body with a default definition; setJointBodies makes it bodyA of all three joint
     * definitions.
     */
    private void createGroundBody() {
        BodyDef groundBodyDef = new BodyDef();
        mGroundBody = mWorld.createBody(groundBodyDef);
        mGroundBody.setTag("GroundBody");
    }

    /**
     * Shrinks the active rect so it bounds the touch point rather than the frame, since the body
     * position is frame origin plus touch offset. For example, an active rect 0..1000 wide, frame
     * width 200 and touch offset 50 give 50..850, which keeps the frame between 0 and 1000.
     */
    private void calculateMoverActiveRectInPhysics() {
        mMoverActiveRect.set(mMover.getActiveRect().left + mMover.getTouchOffset().x,
                mMover.getActiveRect().top + mMover.getTouchOffset().y,
                mMover.getActiveRect().right - (mMover.getFrame().width() - mMover.getTouchOffset().x),
                mMover.getActiveRect().bottom - (mMover.getFrame().height() - mMover.getTouchOffset().y));
        mMoverActiveRectInPhysics.set(toPhysicsValue(mMoverActiveRect.left),
                toPhysicsValue(mMoverActiveRect.top),
                toPhysicsValue(mMoverActiveRect.right),
                toPhysicsValue(mMoverActiveRect.bottom));
        if (mDebugEnabled) {
            Log.d(TAG, "calculateMoverActiveRectInPhysics mMoverActiveRect =: " + mMoverActiveRect
                    + ",activeRect =:" + mMover.getActiveRect() + ",mMover.getFrame() =:" + mMover.getFrame()
                    + ",mMoverActiveRectInPhysics =:" + mMoverActiveRectInPhysics);
        }
        // In state 4 the anchor depends on the touch offset, so it is recomputed here as well.
        if (mMover.getMoveState() == 4) {
            updateAnchorPoint();
        }
    }

    // 锚点 = 锚点偏移 + 触摸偏移，换算到物理坐标系
    private void updateAnchorPoint() {
        Vector2D anchorOffset = mMover.getAnchorOffset();
        Vector2D touchOffset = mMover.getTouchOffset();
        // Created on first use and reused afterwards.
        if (mAnchorPointInPhysics == null) {
            mAnchorPointInPhysics = new Vector2D();
        }
        mAnchorPointInPhysics.set(toPhysicsValue(anchorOffset.x + touchOffset.x),
                toPhysicsValue(anchorOffset.y + touchOffset.y));
    }

    /**
     * Publishes the mover's frame origin in pixels (body position minus touch offset). A steady,
     * undragged body posts stopWorld, clears the moving flag and reports rest; the position
     * constraint is torn down only when an observer is set. Otherwise it reports movement,
     * refreshes the over-bounds flags from the body and lets updateConstraint steer the next
     * frame.
     */
    private void moveMoverToBody() {
        boolean steady = isBodySteady(mMover.getBody());
        float dx = toPixelUnits(mMover.getBody().getPosition().x) - mMover.getTouchOffset().x;
        float dy = toPixelUnits(mMover.getBody().getPosition().y) - mMover.getTouchOffset().y;
        if (steady && !mDragingState) {
            stopWorld();
            mMovingState = false;
            if (mStateObserver != null) {
                mStateObserver.onMoverRested(dx, dy);
                destroyPositionConstraint();
            }
        } else {
            if (mStateObserver != null) {
                mStateObserver.onMoverMoved(dx, dy);
            }
            mMovingState = true;
            updateOverFlag(mMover.getBody().getPosition().x, mMover.getBody().getPosition().y);
            if (mDebugEnabled) {
                Log.d("PhysicsWorld-MOVER", "moveMoverToBody: " + "mover.pos =:" + mMover.getBody().getPosition()
                        + ",mover.linearDamping =:" + mMover.getLinearDamping() + ",overBoundsState = :"
                        + mOverBounds + ",constraint =:(" + mConstraintPointX + "," + mConstraintPointY
                        + "),mCurrentBodySide=:" + mCurrentBodySide);
            }
            updateConstraint();
        }
    }

    /**
     * Posted to the end of the queue with the mover as token, since the animator callback reaches
     * it; it zeroes and sleeps the mover body and cancels the tick animator.
     */
    private void stopWorld() {
        postTask(() -> {
            if (mMover.getBody() != null) {
                mMover.getBody().setLinearVelocity(new Vector2D(0, 0));
                mMover.getBody().setAwake(false);
            }
            if (mWorldDriver != null && mWorldDriver.isRunning()) {
                mWorldDriver.cancel();
            }
            if (mDebugEnabled) {
                Log.d(TAG, "pauseWorld **********");
            }
        }, false, mMover);
    }

    private void resetOverBoundsState() {
        mOverBounds = 0;
    }

    /**
     * Wakes the mover body and starts the tick animator if it is not already running; posted like
     * stopWorld, so it runs after tasks queued before it.
     */
    private void startWorld() {
        postTask(() -> {
            if (mMover.getBody() != null) {
                mMover.getBody().setAwake(true);
            }
            if (mWorldDriver != null && !mWorldDriver.isRunning()) {
                mWorldDriver.start();
            }
            if (mDebugEnabled) {
                Log.d(TAG, "resumeWorld **********");
            }
        }, false, mMover);
    }

    /**
     * Clears every side bit; snapToThumb does this before it assigns a corner in state 3.
     */
    private void resetBodySide() {
        mCurrentBodySide = SIDE_NONE;
    }

    /**
     * Recomputes the constraint point as for a release with zero velocity, creates the position
     * joint if none exists and restarts the ticks.
     */
    private void resetMoverConstraint() {
        snapToThumb(mMoverPositionBody, 0, 0);
        createPositionConstraint();
        startWorld();
    }

    private void snapDragTargetToNearestSide() {
        // Passes a copy, so snapping does not alter the stored drag target.
        snapToNearestSide(mMoverPositionDragTargetInPhysics.cloneVector2D());
    }

    private void snapMoverToNearestSide() {
        snapToNearestSide(mMover.getBody().getPosition());
    }

    /**
     * Takes the frame size and rebuilds the active range, then flags and clamps the current
     * constraint point against it, so a resize cannot leave the point outside the range.
     */
    private void updateMoverSize() {
        mMoverWidth = mMover.getFrame().width();
        mMoverHeight = mMover.getFrame().height();
        mMoverPhysicalWidth = toPhysicsValue(mMoverWidth);
        mMoverPhysicalHeight = toPhysicsValue(mMoverHeight);
        calculateMoverActiveRectInPhysics();
        updateOverFlag(mConstraintPointX, mConstraintPointY);
        mConstraintPointX = clampX(mConstraintPointX);
        mConstraintPointY = clampY(mConstraintPointY);

        if (mDebugEnabled) {
            Log.d(TAG, "updateMoverSize mMoverWidth=: " + mMoverWidth + " " + "mMoverHeight=: "
                    + mMoverHeight + " mMoverActiveRectInPhysics =: " + mMoverActiveRectInPhysics
                    + ",activeRect =:" + mMover.getActiveRect() + mMover.getActiveRect() + ",mConstraintPointX =:"
                    + toPixelUnits(mConstraintPointX) + ",mConstraintPointY =:"
                    + toPixelUnits(mConstraintPointY));
        }
    }

    /**
     * Moves the constraint point and replaces the given side bits with TOP. Passing SIDE_NONE
     * clears nothing, since ~0 keeps every bit, which is how snapToThumb builds a corner. Passing
     * mCurrentBodySide clears all bits first and leaves TOP alone. The other three convert methods
     * work the same way.
     */
    private void convertToTopSide(float x, float y, int side) {
        this.mConstraintPointX = x;
        this.mConstraintPointY = y;
        mCurrentBodySide &= ~side;
        mCurrentBodySide |= SIDE_TOP;
        if (mDebugEnabled) {
            Log.d(TAG, "convertToTopSide  mConstraintPointX=: " + mConstraintPointX
                    + " mConstraintPointY=: " + mConstraintPointY);
        }
    }

    private void convertToRightSide(float x, float y, int side) {
        this.mConstraintPointX = x;
        this.mConstraintPointY = y;
        mCurrentBodySide &= ~side;
        mCurrentBodySide |= SIDE_RIGHT;
        if (mDebugEnabled) {
            Log.d(TAG, "convertToRightSide  mConstraintPointX=: " + mConstraintPointX
                    + " mConstraintPointY=: " + mConstraintPointY);
        }
    }

    private void convertToBottomSide(float x, float y, int side) {
        this.mConstraintPointX = x;
        this.mConstraintPointY = y;
        mCurrentBodySide &= ~side;
        mCurrentBodySide |= SIDE_BOTTOM;
        if (mDebugEnabled) {
            Log.d(TAG, "convertToBottomSide  mConstraintPointX=: " + mConstraintPointX
                    + " mConstraintPointY=: " + mConstraintPointY);
        }
    }

    private void convertToLeftSide(float x, float y, int side) {
        this.mConstraintPointX = x;
        this.mConstraintPointY = y;
        mCurrentBodySide &= ~side;
        mCurrentBodySide |= SIDE_LEFT;
        if (mDebugEnabled) {
            Log.d(TAG, "convertToLeftSide  mConstraintPointX=: " + mConstraintPointX
                    + " mConstraintPointY=: " + mConstraintPointY);
        }
    }

    /**
     * Chooses where the mover settles after release. snapToThumb handles the slow or fixed cases;
     * if it declines, state 2 projects the fling onto an edge of the active range and state 3 may
     * flip to the opposite side. The position joint is then created with the result, unless one
     * already exists.
     */
    private void calculateFineConstraintPosition(float vx, float vy) {
        if (mDebugEnabled) {
            Log.d(TAG, "calculateFineConstraintPosition xVel =:" + vx + ",yVel =:" + vy);
        }
        if (!snapToThumb(mMoverPositionBody, vx, vy)) {
            int state = mMover.getMoveState();
            if (state == 2) {
                updateConstraintPointOnEdge(vx, vy);
            } else if (state == 3) {
                checkDragVelocity(vx, vy);
            }
        }
        createPositionConstraint();
    }

    /**
     * Clamps into the horizontal span of the active range, in physics units; clampY does the same
     * vertically.
     */
    private float clampX(float x) {
        if (x < mMoverActiveRectInPhysics.left) {
            x = mMoverActiveRectInPhysics.left;
        } else if (x > mMoverActiveRectInPhysics.right) {
            x = mMoverActiveRectInPhysics.right;
        }
        return x;
    }

    private float clampY(float y) {
        if (y < mMoverActiveRectInPhysics.top) {
            y = mMoverActiveRectInPhysics.top;
        } else if (y > mMoverActiveRectInPhysics.bottom) {
            y = mMoverActiveRectInPhysics.bottom;
        }
        return y;
    }

    /**
     * Pulls the stored drag target back toward any crossed edge, in place, by rubberRatio of the
     * overshoot. For example, left 1.0, x 0.6 and ratio 0.5 give 0.6 - (-0.4 * 0.5) = 0.8. The
     * flags must be current, since only flagged axes change.
     */
    private Vector2D clampDragTarget(float rubberRatio) {
        mMoverPositionDragTargetInPhysics.x = applyHorizontalRubberBand(
                mMoverPositionDragTargetInPhysics.x, rubberRatio);
        mMoverPositionDragTargetInPhysics.y = applyVerticalRubberBand(
                mMoverPositionDragTargetInPhysics.y, rubberRatio);
        return mMoverPositionDragTargetInPhysics;
    }

    private float applyVerticalRubberBand(float y, float rubberRatio) {
        // The local named top holds whichever vertical edge was crossed; with no vertical flag the
        // input comes back unchanged.
        float top = isOverTop() ? mMoverActiveRectInPhysics.top :
                isOverBottom() ? mMoverActiveRectInPhysics.bottom : y;
        if (!isOverVertical()) return y;
        return y - (y - top) * rubberRatio;
    }

    private float applyHorizontalRubberBand(float x, float rubberRatio) {
        float left = isOverLeft() ? mMoverActiveRectInPhysics.left :
                isOverRight() ? mMoverActiveRectInPhysics.right : x;
        if (!isOverHorizontal()) return x;
        return x - (x - left) * rubberRatio;
    }

    /**
     * Teleports the body and keeps its angle.
     */
    private void setBodyPosition(Body body, Vector2D target) {
        body.setTransform(target, body.getAngle());
    }

    /**
     * drag calls this when animation is off: the mover body jumps straight to the finger point,
     * the flags are refreshed, and moveMoverToBody reports the position at once.
     */
    private void moveDragTarget(float dragX, float dragY) {
        if (mAnimationEnabled) {
            mMoverPositionDragTargetInPhysics.set(
                    toPhysicsValue(dragX + mMoverWidth * 0.5f),
                    toPhysicsValue(dragY + mMoverHeight * 0.5f));
            setBodyPosition(mMoverPositionBody, mMoverPositionDragTargetInPhysics);
        } else {
            mMoverPositionDragTargetInPhysics.set(toPhysicsValue(dragX),
                    toPhysicsValue(dragY));
            setBodyPosition(mMover.getBody(), mMoverPositionDragTargetInPhysics);
            updateOverFlag(mMoverPositionDragTargetInPhysics.x,
                    mMoverPositionDragTargetInPhysics.y);
            moveMoverToBody();
        }
    }

    /**
     * Ends a drag: removes the drag joints, puts the position body where the mover is and computes
     * the release velocity. The settle point is then chosen with zero velocity for a disabled
     * mover, with the release velocity when animated, or with zero velocity plus an immediate jump
     * to the point when not animated. Finally the position body inherits the mover's velocity.
     */
    private void finalizeDrag(float xVel, float yVel) {
        destroyDragJoints();
        setBodyPosition(mMoverPositionBody, mMover.getBody().getPosition());
        mMoverLinearVelocity = mMover.getBody().getLinearVelocity();
        Vector2D thumbVelocity = mMoverThumbBody.linearVelocity;
        // 速度方向取触摸点的方向，大小取抬手速度
        float xvel = thumbVelocity.x == 0.0f ? 0.0f
                : thumbVelocity.x / MathUtils.abs(thumbVelocity.x) * MathUtils.abs(xVel);
        float yvel = thumbVelocity.y == 0.0f ? 0.0f
                : thumbVelocity.y / MathUtils.abs(thumbVelocity.y) * MathUtils.abs(yVel);
        if (!mMover.isEnabled()) {
            mMover.getBody().setLinearVelocity(new Vector2D(0, 0));
            calculateFineConstraintPosition(0.0f, 0.0f);
            mDragingState = false;
        } else if (mAnimationEnabled) {
            calculateFineConstraintPosition(xvel, yvel);
            mDragingState = false;
        } else {
            calculateFineConstraintPosition(0.0f, 0.0f);
            // Cleared before moveMoverToBody, so the steady check may stop the world and report
            // rest.
            mDragingState = false;
            setBodyPosition(mMover.getBody(),
                    new Vector2D(mConstraintPointX, mConstraintPointY));
            moveMoverToBody();
        }
        mMoverPositionBody.setLinearVelocity(mMoverLinearVelocity);
        if (mDebugEnabled) {
            Log.d(TAG, "endDrag xvel = " + xvel + ",yvel =:" + yvel
                    + ",mMoverLinearVelocity =:" + mMoverLinearVelocity);
        }
    }

    /**
     * Each axis is checked on its own, so a point past the left and bottom edges gets 1 | 8 = 9,
     * and a point inside gets 0.
     */
    private void updateOverFlag(float constraintX, float constraintY) {
        mOverBounds = 0;
        if (constraintX < mMoverActiveRectInPhysics.left) {
            mOverBounds |= 1;
        } else if (constraintX > mMoverActiveRectInPhysics.right) {
            mOverBounds |= 4;
        }
        if (constraintY < mMoverActiveRectInPhysics.top) {
            mOverBounds |= 2;
        } else if (constraintY > mMoverActiveRectInPhysics.bottom) {
            mOverBounds |= 8;
        }
    }

    private float toPixelUnits(float physicalValue) {
        return physicalValue * mPixelToPhysicalSizeRatio;
    }

    private float toPhysicsValue(float pixelValue) {
        return pixelValue / mPixelToPhysicalSizeRatio;
    }

    /**
     * Does nothing without drag joints. The flag is cleared only if both removals succeed, and
     * failures are logged rather than thrown.
     */
    private void destroyDragJoints() {
        if (!mDragConstraintEnabled) return;
        try {
            destroyJoint(mPositionDragJoint);
            destroyJoint(mThumbDragJoint);
            mDragConstraintEnabled = false;
            if (mDebugEnabled) {
                Log.d(TAG, "destroyDragConstraint ");
            }
        } catch (Exception ex) {
            Log.e(TAG, "destroyDragConstraint error =: " + ex.getMessage());
        }
    }

    private void destroyJoint(DragJoint joint) {
        if (joint != null) {
            mWorld.destroyJoint(joint);
        }
    }

    /**
     * Creates the position joint once; the flag blocks duplicates until destroyPositionConstraint.
     * The joint first targets the position body's own center and is then aimed at the constraint
     * point. If createJoint returns null, the flag stays false, so a later call tries again.
     */
    private void createPositionConstraint() {
        if (mPositionConstraintEnabled) {
            return;
        }
        try {
            mPositionJointDef.target.set(mMoverPositionBody.getWorldCenter());
            mPositionJoint = (DragJoint) mWorld.createJoint(mPositionJointDef);
            if (mPositionJoint == null) {
                return;
            }
            mPositionJoint.setTargetPosition(mConstraintPointX, mConstraintPointY);
            mPositionConstraintEnabled = true;
            if (mDebugEnabled) {
                Log.d(TAG, "createPositionConstraint mConstraintPointX =:" + mConstraintPointX
                        + ",mConstraintPointY =:" + mConstraintPointY
                        + ",mMoverActiveRectInPhysics =:" + mMoverActiveRectInPhysics);
            }
        } catch (Exception ex) {
            Log.e(TAG, "createPositionConstraint error =: " + ex.getMessage());
        }
    }

    /**
     * Callers pass half sizes for the mover shape and full sizes for the bounds.
     */
    private PolygonShape createRectShape(float width, float height) {
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(width, height);
        return shape;
    }

    private CircleShape createCircleShape(float radius) {
        return new CircleShape(radius);
    }

    /**
     * The World is built with a zero vector and may put bodies to sleep; stopWorld sleeps the
     * mover explicitly.
     */
    private void createWorld() {
        mWorld = new World(new Vector2D(0, 0));
        mWorld.setAllowSleep(true);
    }

    /**
     * Marks the mover as having no body, so createBodiesFromMover builds new ones next time; the
     * field references are kept.
     */
    private void destroyAllBodies() {
        destroyBody(mMoverPositionBody);
        destroyBody(mMoverThumbBody);
        destroyBody(mGroundBody);
        if (mMover != null) {
            destroyBody(mMover.getBody());
            mMover.setBodyCreated(false);
        }
    }

    /**
     * Null bodies are skipped; in debug mode the remaining bodies are dumped after every call.
     */
    private void destroyBody(Body body) {
        if (body != null) {
            mWorld.destroyBody(body);
        }
        if (mDebugEnabled) {
            mWorld.dumpBodies();
        }
    }

    private void clearBoundBodies() {
        if (!mBoundBodies.isEmpty()) {
            for (Bound bound : mBoundBodies) {
                destroyBody(bound.getBody());
            }
        }
        mBoundBodies.clear();
    }

    /**
     * Besides removing the joint, resets the state that matters only while it pulls: the edge
     * flag, the release freeze, the over-bounds flags and the raised damping. These are reset even
     * if the removal threw.
     */
    private void destroyPositionConstraint() {
        if (!mPositionConstraintEnabled) {
            return;
        }
        try {
            destroyJoint(mPositionJoint);
        } catch (Exception ex) {
            Log.e(TAG, "destroyPositionConstraint error =: " + ex.getMessage());
        }
        mPositionConstraintEnabled = false;
        mConstraintPointOnEdge = false;
        mReleaseState = false;
        resetOverBoundsState();
        updateMoverDamping(mLinearDamping);
        if (mDebugEnabled) {
            Log.d(TAG, "destroyPositionConstraint ");
        }
    }

    /**
     * Tears down on the handler thread ahead of pending tasks. It drops the current mover's queued
     * messages and stops the engine, which is queued again at the front, so it runs next. It then
     * detaches the observer, destroys bodies and bounds, stops watching the setting and removes
     * the joints.
     */
    public void release() {
        postTask(() -> {
            mHandler.removeMessages(MSG_PHYSICS_ANIMATION, mMover);
            forceStop();
            clearStateObserver();
            destroyAllBodies();
            clearBoundBodies();
            mContentResolver.unregisterContentObserver(mSettingsObserver);
            destroyDragJoints();
            destroyPositionConstraint();
        }, true, THREAD_NAME);
    }

    /**
     * Starts the ticks through a posted task but snaps the mover to its nearest side on the
     * calling thread, so the snap happens before the first step.
     */
    public void startEngine() {
        startWorld();
        snapMoverToNearestSide();
    }

    /**
     * Posts setMover with the mover as token; any exception is logged rather than reaching the
     * handler.
     */
    public void setMoverEnabledFromBody(Mover mover) {
        postTask(() -> {
            try {
                setMover(mover);
                if (mDebugEnabled) {
                    mWorld.dumpBodies();
                }
            } catch (Exception ex) {
                Log.e(TAG, "setMover error ==> " + ex.getMessage());
            }
        }, false, mover);
    }

    /**
     * A different mover first removes the previous mover's three bodies; the same mover keeps its
     * bodies, and createBodiesFromMover only swaps their fixtures. Afterwards each joint
     * definition is bound to the ground body and its target body.
     */
    private void setMover(Mover mover) {
        if (mMover != null && mMover != mover) {
            destroyBody(mMoverPositionBody);
            destroyBody(mMoverThumbBody);
            destroyBody(mMover.getBody());
            mMover.setBodyCreated(false);
        }
        mMover = mover;
        updateMoverSize();
        createBodiesFromMover();
        setJointBodies(mMover.getBody(), mMoverJointDef);
        setJointBodies(mMoverPositionBody, mPositionJointDef);
        setJointBodies(mMoverThumbBody, mThumbJointDef);
        if (mDebugEnabled) {
            Log.d(TAG, "setMover mMoverActiveRect =: " + mMoverActiveRect + ",activeRect =:"
                    + mMover.getActiveRect() + ",mMover.getFrame() =:" + mMover.getFrame());
        }
    }

    private void setJointBodies(Body body, DragJointDef pullJointDef) {
        pullJointDef.bodyA = mGroundBody;
        pullJointDef.bodyB = body;
    }

    /**
     * Builds or resizes the mover body and its two helper bodies with the frame's shape: a circle
     * of the smaller half side or a box of half extents. Mass is halfWidth * halfHeight * density;
     * a 200 x 100 px frame at ratio 160 gives 0.625 * 0.3125 ≈ 0.195. With no preset damping (-1),
     * the damping becomes 4 * sqrt(0.195) ≈ 1.77. The helpers are cloned before the mover is
     * marked as created, which the clone methods rely on.
     */
    private void createBodiesFromMover() {
        float halfWidth = toPhysicsValue(mMoverWidth * 0.5f);
        float halfHeight = toPhysicsValue(mMoverHeight * 0.5f);
        Shape shape = mMover.getShapeType() == Mover.BaseShape.CIRCLE ?
                createCircleShape(MathUtils.min(halfWidth, halfHeight)) :
                createRectShape(halfWidth, halfHeight);
        if (!mMover.isBodyCreated()) {
            BodyDef bodyDef = new BodyDef();
            // New bodies start at the current constraint point.
            bodyDef.setPosition(new Vector2D(mConstraintPointX, mConstraintPointY));
            bodyDef.setType(2);
            mMover.setBody(mWorld.createBody(bodyDef));
            mMover.getBody().setTag("MoverBody");
            FixtureDef shapeDef = createFixtureDef(shape);
            mMover.getBody().createFixture(shapeDef);
        } else {
            // Replaces the old fixture with one of the new shape and reuses the stored fixture
            // definition.
            mMover.getBody().destroyFixture(mMover.getBody().fixture);
            mMover.getBody().fixtureDef.shape = shape;
            mMover.getBody().createFixture(mMover.getBody().fixtureDef);
        }
        float mass = halfWidth * halfHeight * mMover.getBody().fixtureDef.density;
        mMover.getBody().setMass(mass);
        float linearDamping =
                mMover.getLinearDamping() == -1 ? calculateLinearDampingByMass(mMover.getBody().getMass())
                        : mMover.getLinearDamping();
        mLinearDamping = linearDamping;
        mMover.getBody().setLinearDamping(linearDamping);
        mMover.getBody().setLinearVelocity(new Vector2D(0, 0));

        cloneOriginalBodyAsPosBody(mMover.getBody());
        cloneOriginalBodyAsThumbBody(mMover.getBody());
        mMover.setBodyCreated(true);
        if (mDebugEnabled) {
            Log.d(TAG, "build body body.mass =: " + mMover.getBody().getMass() + ",mMover.mBody=: " +
                    mMover.getBody().getPosition());
        }
    }

    private FixtureDef createFixtureDef(Shape shape) {
        FixtureDef shapeDef = new FixtureDef();
        shapeDef.restitution = 0.1f;
        shapeDef.friction = 0.5f;
        shapeDef.density = 1f;
        shapeDef.shape = shape;
        return shapeDef;
    }

    /**
     * On first creation the mover is not yet marked as created, so a new body is built from the
     * mover's definitions with collisions turned off. Later calls only swap its fixture shape.
     * Mass, velocity, damping and position are copied every time.
     */
    private void cloneOriginalBodyAsPosBody(Body body) {
        if (mMover.isBodyCreated()) {
            mMoverPositionBody.destroyFixture(mMoverPositionBody.fixture);
            FixtureDef fixtureDef = mMoverPositionBody.fixtureDef;
            fixtureDef.shape = body.fixtureDef.shape;
            mMoverPositionBody.createFixture(fixtureDef);
        } else {
            mMoverPositionBody = mWorld.createBody(body.bodyDef);
            mMoverPositionBody.setTag("AssistBody");
            mMoverPositionBody.createFixture(body.fixtureDef);
            mMoverPositionBody.collisionEnabled = false;
        }

        mMoverPositionBody.setMass(body.getMass());
        mMoverPositionBody.setLinearVelocity(body.getLinearVelocity());
        mMoverPositionBody.setLinearDamping(body.getLinearDamping());
        setBodyPosition(mMoverPositionBody, body.getPosition());
    }

    /**
     * Works like the position body, except that the position is not copied; handleBeginDrag moves
     * the thumb body to the finger.
     */
    private void cloneOriginalBodyAsThumbBody(Body originalBody) {
        if (mMover.isBodyCreated()) {
            mMoverThumbBody.destroyFixture(mMoverThumbBody.fixture);
            FixtureDef fixtureDef = mMoverThumbBody.fixtureDef;
            fixtureDef.shape = originalBody.fixtureDef.shape;
            mMoverThumbBody.createFixture(fixtureDef);
        } else {
            mMoverThumbBody = mWorld.createBody(originalBody.bodyDef);
            mMoverThumbBody.setTag("TouchBody");
            mMoverThumbBody.createFixture(originalBody.fixtureDef);
            mMoverThumbBody.collisionEnabled = false;
        }
        mMoverThumbBody.setMass(originalBody.getMass());
        mMoverThumbBody.setLinearVelocity(originalBody.getLinearVelocity());
        mMoverThumbBody.setLinearDamping(originalBody.getLinearDamping());
    }

    /**
     * Skips the write when the mover already has this damping. The mover and the position body are
     * updated together; the thumb body keeps its own value.
     */
    private void updateMoverDamping(float linearDamping) {
        if (mMover != null && mMover.getLinearDamping() != linearDamping) {
            mMover.setLinearDamping(linearDamping);
            mMover.getBody().linearDamping = linearDamping;
            mMoverPositionBody.linearDamping = linearDamping;
        }
    }

    /**
     * Changes the move state and rebuilds the constraint only when the state differs;
     * setMoverState rebuilds even when it does not.
     */
    private void updateMoverState(int state) {
        if (mMover.getMoveState() != state) {
            mMover.setMoveState(state);
            resetMoverConstraint();
        }
    }

    /**
     * Rebuilds the wall bodies for the requested side bits, each 100 pixels thick in physics units
     * and sized to the world width or height.
     */
    private void createBounds(int sides) {
        clearBoundBodies();
        float thickness = toPhysicsValue(100.0f);
        if ((sides & SIDE_LEFT) != 0) {
            Bound bound = createBound(thickness, mWorldHeight, SIDE_LEFT);
            mBoundBodies.add(bound);
        }
        if ((sides & SIDE_TOP) != 0) {
            Bound bound = createBound(mWorldWidth, thickness, SIDE_TOP);
            mBoundBodies.add(bound);
        }
        if ((sides & SIDE_RIGHT) != 0) {
            Bound bound = createBound(thickness, mWorldHeight, SIDE_RIGHT);
            mBoundBodies.add(bound);
        }
        if ((sides & SIDE_BOTTOM) != 0) {
            Bound bound = createBound(mWorldWidth, thickness, SIDE_BOTTOM);
            mBoundBodies.add(bound);
        }
    }

    /**
     * Centers each wall one width or height outside the matching world edge, gives it a box shape
     * and sets its mass from width * height.
     */
    private Bound createBound(float width, float height, int side) {
        BodyDef boundDef = new BodyDef();
        boundDef.setType(0);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(width, height);
        switch (side) {
            case SIDE_LEFT:
                boundDef.getPosition().set(-width, 0.0f);
                break;
            case SIDE_RIGHT:
                boundDef.getPosition().set(mWorldWidth + width, 0.0f);
                break;
            case SIDE_TOP:
                boundDef.getPosition().set(0.0f, -height);
                break;
            case SIDE_BOTTOM:
                boundDef.getPosition().set(0.0f, mWorldHeight + height);
                break;
        }
        Body boundBody = mWorld.createBody(boundDef);
        FixtureDef boundFixtureDef = createBoundFixtureDef(shape);
        boundBody.createFixture(boundFixtureDef);
        boundBody.setMass(width * height * boundFixtureDef.density);
        return new Bound(boundBody, side, width, height);
    }

    private FixtureDef createBoundFixtureDef(Shape shape) {
        FixtureDef shapeDef = new FixtureDef();
        shapeDef.restitution = 0.1f;
        shapeDef.friction = 1.0f;
        shapeDef.density = 1.0f;
        shapeDef.shape = shape;
        return shapeDef;
    }

    /**
     * Steady means nearly zero speed and, while a position joint exists, sitting on its target.
     */
    private boolean isBodySteady(Body body) {
        if (mDebugEnabled) {
            Log.d("PhysicsWorld-MOVER", "isBodySteady: velocity =:" + body.getLinearVelocity()
                    + ",position =:" + body.getWorldCenter());
        }
        return isVelocitySteady(body.getLinearVelocity()) && isConstraintSatisfied(body.getWorldCenter());
    }

    private boolean isVelocitySteady(Vector2D velocity) {
        return MathUtils.abs(velocity.x) < mSteadyThreshold && MathUtils.abs(velocity.y) < mSteadyThreshold;
    }

    /**
     * Passes when no position joint exists. The negated comparisons make a NaN position or target
     * count as unsatisfied.
     */
    private boolean isConstraintSatisfied(Vector2D position) {
        boolean satisfied = true;
        if (mPositionConstraintEnabled) {
            if (mPositionJoint != null
                    && (!(MathUtils.abs(mPositionJoint.getTarget().x - position.x) < mSteadyThreshold)
                    || !(MathUtils.abs(mPositionJoint.getTarget().y - position.y) < mSteadyThreshold))) {
                satisfied = false;
            }
        }
        return satisfied;
    }

    /**
     * Zeroes the velocity vectors of all three bodies with setZero; does nothing before a mover is
     * set.
     */
    private void stopAllBodies() {
        if (mMover == null) {
            return;
        }
        mMover.getBody().getLinearVelocity().setZero();
        mMoverPositionBody.getLinearVelocity().setZero();
        mMoverThumbBody.getLinearVelocity().setZero();
    }

    /**
     * Runs on the current thread: cancels the watchdog and the tick animator and zeroes all
     * velocities, but leaves the joints and the constraint state in place.
     */
    private void stopEngine(String reason) {
        mHandler.removeCallbacks(mCheckDirtyState);
        mWorldDriver.cancel();
        stopAllBodies();
        mMovingState = false;
        if (mDebugEnabled) {
            Log.d(TAG, "force stop engine for reason : " + reason);
        }
    }

    public int getBodySide() {
        return mCurrentBodySide;
    }

    /**
     * Only single side bits get a name; a corner mask yields an empty string.
     */
    private String sideName(int side) {
        return switch (side) {
            case SIDE_LEFT -> "LEFT";
            case SIDE_RIGHT -> "RIGHT";
            case SIDE_TOP -> "TOP";
            case SIDE_BOTTOM -> "BOTTOM";
            default -> "";
        };
    }

    // 按当前状态计算约束点，已确定时返回 true
    private boolean snapToThumb(Body body, float vx, float vy) {
        Vector2D position = body.getPosition();
        // State 1 settles at the clamped current position. State 2 snaps the last drag target to
        // the nearest side when the fling is slower than 4500 or the target was out of bounds; a
        // faster fling returns false, so the caller projects it onto an edge. State 3 settles in
        // the nearest corner unless the fling reaches a speed limit. State 4 uses the anchor
        // point. Any other state returns false.
        int state = mMover.getMoveState();
        if (state == 1) {
            mConstraintPointX = clampX(mMover.getBody().getPosition().x);
            mConstraintPointY = clampY(mMover.getBody().getPosition().y);
            return true;
        }
        if (state == 2) {
            if (new Vector2D(vx, vy).length() < 4500.0f || mOverBounds != 0) {
                snapDragTargetToNearestSide();
                return true;
            }
        } else if (state == 3) {
            if (MathUtils.abs(vx) < mMaxLinearVelocityX && MathUtils.abs(vy) < mMaxLinearVelocityY) {
                resetBodySide();
                // The corner comes from comparing the body with the center of the range: x <
                // centerX and y >= centerY gives LEFT | BOTTOM at (left, bottom). Each convert
                // call keeps the coordinate set by the one before.
                if (position.x < mMoverActiveRectInPhysics.centerX()) {
                    convertToLeftSide(mMoverActiveRectInPhysics.left, mConstraintPointY, SIDE_NONE);
                } else {
                    convertToRightSide(mMoverActiveRectInPhysics.right, mConstraintPointY, SIDE_NONE);
                }
                if (position.y < mMoverActiveRectInPhysics.centerY()) {
                    convertToTopSide(mConstraintPointX, mMoverActiveRectInPhysics.top, SIDE_NONE);
                } else {
                    convertToBottomSide(mConstraintPointX, mMoverActiveRectInPhysics.bottom, SIDE_NONE);
                }
                return true;
            }
        } else if (state == 4) {
            if (mAnchorPointInPhysics == null) {
                updateAnchorPoint();
            }
            mConstraintPointX = mAnchorPointInPhysics.x;
            mConstraintPointY = mAnchorPointInPhysics.y;
            return true;
        }
        return false;
    }

    // 吸附到允许的、未超出距离限制的最近一条边
    private void snapToNearestSide(Vector2D target) {
        // Distances are taken only for allowed sides; a target outside the range gives a negative
        // distance, so a crossed side wins. A side beyond its limit is dropped only when the mover
        // is already on it. Ties go to left, then right, top and bottom. Passing mCurrentBodySide
        // to the convert method clears all current bits and leaves one side.
        int allowedSides = mMover.getAllowedSides();
        float leftDistance = (allowedSides & SIDE_LEFT) != 0
                ? target.x - mMoverActiveRectInPhysics.left : Float.MAX_VALUE;
        float rightDistance = (allowedSides & SIDE_RIGHT) != 0
                ? mMoverActiveRectInPhysics.right - target.x : Float.MAX_VALUE;
        float topDistance = (allowedSides & SIDE_TOP) != 0
                ? target.y - mMoverActiveRectInPhysics.top : Float.MAX_VALUE;
        float bottomDistance = (allowedSides & SIDE_BOTTOM) != 0
                ? mMoverActiveRectInPhysics.bottom - target.y : Float.MAX_VALUE;
        if (leftDistance > mLeftLimit && (mCurrentBodySide & SIDE_LEFT) != 0) {
            leftDistance = Float.MAX_VALUE;
        }
        if (rightDistance > mRightLimit && (mCurrentBodySide & SIDE_RIGHT) != 0) {
            rightDistance = Float.MAX_VALUE;
        }
        if (topDistance > mTopLimit && (mCurrentBodySide & SIDE_TOP) != 0) {
            topDistance = Float.MAX_VALUE;
        }
        if (bottomDistance > mBottomLimit && (mCurrentBodySide & SIDE_BOTTOM) != 0) {
            bottomDistance = Float.MAX_VALUE;
        }
        float minDistance = MathUtils.min(MathUtils.min(topDistance, bottomDistance),
                MathUtils.min(leftDistance, rightDistance));
        if (MathUtils.isEqual(minDistance, leftDistance)) {
            convertToLeftSide(mMoverActiveRectInPhysics.left, clampY(target.y), mCurrentBodySide);
        } else if (MathUtils.isEqual(minDistance, rightDistance)) {
            convertToRightSide(mMoverActiveRectInPhysics.right, clampY(target.y), mCurrentBodySide);
        } else if (MathUtils.isEqual(minDistance, topDistance)) {
            convertToTopSide(clampX(target.x), mMoverActiveRectInPhysics.top, mCurrentBodySide);
        } else if (MathUtils.isEqual(minDistance, bottomDistance)) {
            convertToBottomSide(clampX(target.x), mMoverActiveRectInPhysics.bottom, mCurrentBodySide);
        }
    }

    /**
     * Re-snaps an edge point from updateConstraintPointOnEdge through snapToNearestSide, which may
     * move it to a nearer allowed side and clamps the other coordinate.
     */
    private void setConstraintPointBounds(float x, float y) {
        if (mDebugEnabled) {
            Log.d(TAG, "constraintPositionBounds_x " + mConstraintPointX
                    + " constraintPositionBounds_y " + mConstraintPointY);
        }
        Vector2D target = new Vector2D();
        target.x = x;
        target.y = y;
        snapToNearestSide(target);
    }

    /**
     * Projects the fling from the position body's center along the slope k = yVel / xVel and picks
     * the first edge of the active range the ray meets, comparing k with the slope to the corner
     * in that direction. For example, center (1, 1), range 0..2 by 0..3 and velocity (1, -2) give
     * k = -2. That is below the top-right corner slope (1 - 0) / (1 - 2) = -1, so the point lands
     * on the top edge at x = (0 - 1) / -2 + 1 = 1.5.
     */
    private void updateConstraintPointOnEdge(float xVel, float yVel) {
        // If both velocities are zero, no branch runs, the point is unchanged and the flag stays
        // false.
        mConstraintPointOnEdge = false;
        Vector2D currentBodyPosition = this.mMoverPositionBody.getWorldCenter();
        float k = xVel == 0.0f ? Float.MAX_VALUE : yVel / xVel;
        if (xVel > 0.0f) {
            if (yVel < 0.0f && k < (currentBodyPosition.y - mMoverActiveRectInPhysics.top)
                    / (currentBodyPosition.x - mMoverActiveRectInPhysics.right)) {
                mConstraintPointY = mMoverActiveRectInPhysics.top;
                mConstraintPointX = clampX(
                        ((mMoverActiveRectInPhysics.top - currentBodyPosition.y) / k)
                                + currentBodyPosition.x);
                mConstraintPointOnEdge = true;
                setConstraintPointBounds(mConstraintPointX, mConstraintPointY);
                return;
            }
            if (yVel > 0.0f && k > (currentBodyPosition.y - mMoverActiveRectInPhysics.bottom)
                    / (currentBodyPosition.x - mMoverActiveRectInPhysics.right)) {
                mConstraintPointY = mMoverActiveRectInPhysics.bottom;
                mConstraintPointX = clampX(
                        ((mMoverActiveRectInPhysics.bottom - currentBodyPosition.y) / k)
                                + currentBodyPosition.x);
                mConstraintPointOnEdge = true;
                setConstraintPointBounds(mConstraintPointX, mConstraintPointY);
                return;
            }
            // No corner case matched, so the ray meets the right edge; y follows the line and is
            // clamped.
            mConstraintPointX = mMoverActiveRectInPhysics.right;
            mConstraintPointY = clampY(
                    ((mMoverActiveRectInPhysics.right - currentBodyPosition.x) * k)
                            + currentBodyPosition.y);
            mConstraintPointOnEdge = true;
            setConstraintPointBounds(mConstraintPointX, mConstraintPointY);
        } else if (xVel < 0.0f) {
            if (yVel < 0.0f && k > (currentBodyPosition.y - mMoverActiveRectInPhysics.top)
                    / (currentBodyPosition.x - mMoverActiveRectInPhysics.left)) {
                mConstraintPointY = mMoverActiveRectInPhysics.top;
                mConstraintPointX = clampX(
                        ((mMoverActiveRectInPhysics.top - currentBodyPosition.y) / k)
                                + currentBodyPosition.x);

                mConstraintPointOnEdge = true;
                setConstraintPointBounds(mConstraintPointX, mConstraintPointY);
                return;
            }
            if (yVel > 0.0f && k < (currentBodyPosition.y - mMoverActiveRectInPhysics.bottom)
                    / (currentBodyPosition.x - mMoverActiveRectInPhysics.left)) {
                mConstraintPointY = mMoverActiveRectInPhysics.bottom;
                mConstraintPointX = clampX(
                        ((mMoverActiveRectInPhysics.bottom - currentBodyPosition.y) / k)
                                + currentBodyPosition.x);
                mConstraintPointOnEdge = true;
                setConstraintPointBounds(mConstraintPointX, mConstraintPointY);
                return;
            }
            mConstraintPointX = mMoverActiveRectInPhysics.left;
            mConstraintPointY = clampY(((mConstraintPointX - currentBodyPosition.x) * k)
                    + currentBodyPosition.y);
            mConstraintPointOnEdge = true;
            setConstraintPointBounds(mConstraintPointX, mConstraintPointY);
        } else if (yVel > 0.0f) {
            if (xVel < 0.0f
                    && k < 0.0f
                    && k > (currentBodyPosition.y - mMoverActiveRectInPhysics.bottom) / (
                    currentBodyPosition.x - mMoverActiveRectInPhysics.left)) {
                mConstraintPointX = mMoverActiveRectInPhysics.left;
                mConstraintPointY = clampY(((mConstraintPointX - currentBodyPosition.x) * k)
                        + currentBodyPosition.y);
                mConstraintPointOnEdge = true;
                setConstraintPointBounds(mConstraintPointX, mConstraintPointY);
                return;
            }
            if ((xVel > 0.0f
                    && k > 0.0f
                    && k < (currentBodyPosition.y - mMoverActiveRectInPhysics.bottom) / (
                    currentBodyPosition.x - mMoverActiveRectInPhysics.right))) {
                mConstraintPointX = mMoverActiveRectInPhysics.right;
                mConstraintPointY = clampY(((mConstraintPointX - currentBodyPosition.x) * k)
                        + currentBodyPosition.y);
                mConstraintPointOnEdge = true;
                setConstraintPointBounds(mConstraintPointX, mConstraintPointY);
                return;
            }
            mConstraintPointY = mMoverActiveRectInPhysics.bottom;
            mConstraintPointX = clampX(
                    ((mConstraintPointY - currentBodyPosition.y) / k) + currentBodyPosition.x);
            mConstraintPointOnEdge = true;
            setConstraintPointBounds(mConstraintPointX, mConstraintPointY);
        } else if (yVel < 0.0f) {
            if ((xVel < 0.0f
                    && k > 0.0f
                    && k < (currentBodyPosition.y - mMoverActiveRectInPhysics.top) / (
                    currentBodyPosition.x - mMoverActiveRectInPhysics.left))) {
                mConstraintPointX = mMoverActiveRectInPhysics.left;
                mConstraintPointY = clampY(((mConstraintPointX - currentBodyPosition.x) * k)
                        + currentBodyPosition.y);
                mConstraintPointOnEdge = true;
                setConstraintPointBounds(mConstraintPointX, mConstraintPointY);
                return;
            }
            if ((xVel > 0.0f
                    && k < 0.0f
                    && k > (currentBodyPosition.y - mMoverActiveRectInPhysics.top) / (
                    currentBodyPosition.x - mMoverActiveRectInPhysics.right))) {
                mConstraintPointX = mMoverActiveRectInPhysics.right;
                mConstraintPointY = clampY(((mConstraintPointX - currentBodyPosition.x) * k)
                        + currentBodyPosition.y);
                mConstraintPointOnEdge = true;
                setConstraintPointBounds(mConstraintPointX, mConstraintPointY);
                return;
            }
            mConstraintPointY = mMoverActiveRectInPhysics.top;
            mConstraintPointX = clampX(
                    ((mConstraintPointY - currentBodyPosition.y) / k) + currentBodyPosition.x);
            mConstraintPointOnEdge = true;
            setConstraintPointBounds(mConstraintPointX, mConstraintPointY);
        }
    }

    /**
     * Runs on the calling thread: stores the offset, recomputes the anchor and rebuilds the
     * constraint; only the restart of the ticks is posted.
     */
    public void setMoverOffset(float offsetX, float offsetY) {
        if (mMover != null) {
            mMover.setAnchorOffset(offsetX, offsetY);
            updateAnchorPoint();
            resetMoverConstraint();
        }
    }

    /**
     * Like setMoverOffset, applies at once and rebuilds the constraint even when the state is
     * unchanged.
     */
    public void setMoverState(int state) {
        if (mMover != null) {
            mMover.setMoveState(state);
            resetMoverConstraint();
        }
    }

    /**
     * Posted to the front of the queue, so it runs before pending drag or step tasks.
     */
    public void forceStop() {
        postTask(() -> stopEngine("force stop by user"), true, mMover);
    }

    /**
     * Limits are given in pixels and converted with the ratio set at construction.
     */
    public void setBottomLimit(float bottomLimit) {
        mBottomLimit = toPhysicsValue(bottomLimit);
    }

    public void setTopLimit(float topLimit) {
        mTopLimit = toPhysicsValue(topLimit);
    }

    public void setRightLimit(float rightLimit) {
        mRightLimit = toPhysicsValue(rightLimit);
    }

    public void setLeftLimit(float leftLimit) {
        mLeftLimit = toPhysicsValue(leftLimit);
    }

    public boolean isMoving() {
        return mMovingState;
    }

    public boolean isDragging() {
        return mDragingState;
    }

    public void setStateObserver(MoverStateObserver observer) {
        mStateObserver = observer;
    }

    public void clearStateObserver() {
        mStateObserver = null;
    }

    /**
     * Repositions the mover. It queues a stop at the front, stores the frame and active rect on
     * the calling thread, and starts the constraint point at the frame's top-left in physics
     * units. With the touch offset zeroed, the body position equals the frame origin. Three tasks
     * then run in order: setMover rebuilds the bodies, the settle point is computed for zero
     * velocity, and the ticks restart.
     */
    public void setMoverFrame(Rect moverFrame, Rect MoverActiveFrame) {
        forceStop();
        mMover.setFrame(moverFrame);
        mMover.setActiveRect(MoverActiveFrame);
        mConstraintPointX = toPhysicsValue(moverFrame.left);
        mConstraintPointY = toPhysicsValue(moverFrame.top);
        if (mDebugEnabled) {
            Log.d(TAG, "setMoverFrame frame: left=" + moverFrame.left
                    + " top=" + moverFrame.top
                    + " right=" + moverFrame.right
                    + " bottom=" + moverFrame.bottom
                    + " mConstraintPointX=" + mConstraintPointX
                    + " mConstraintPointY=" + mConstraintPointY);
        }
        mMover.getTouchOffset().setZero();
        setMoverEnabledFromBody(mMover);
        postTask(() -> {
            mMoverPositionDragTargetInPhysics.set(mConstraintPointX, mConstraintPointY);
            calculateFineConstraintPosition(0.0f, 0.0f);
        }, false, mMover);
        startWorld();
    }

    /**
     * The watchdog is cancelled and the dragging flag set on the calling thread, so a step already
     * queued treats the mover as dragged; setup and restart are posted in that order.
     */
    public void beginDrag(float dragX, float dragY, Rect activeFrame) {
        mHandler.removeCallbacks(mCheckDirtyState);
        mDragingState = true;
        postTask(() -> {
            handleBeginDrag(dragX, dragY, activeFrame);
        }, false, mMover);
        startWorld();
    }

    /**
     * With animation, the joint targets move and one extra step runs right away, in addition to
     * the animator's steps.
     */
    public void drag(float dragX, float dragY) {
        postTask(() -> {
            if (mAnimationEnabled) {
                moveDragJoint(dragX, dragY);
                stepWorld();
            } else {
                moveDragTarget(dragX, dragY);
            }
        }, false, mMover);
    }

    /**
     * Schedules the ten-second watchdog before posting the release handling.
     */
    public void endDrag(final float xVel, final float yVel) {
        mHandler.postDelayed(mCheckDirtyState, 10 * 1000);

        postTask(() -> finalizeDrag(xVel, yVel), false, mMover);
    }

    /**
     * Sets the base damping at once; createBodiesFromMover replaces it when a mover is next set.
     */
    public void setBaseLinearDamping(float baseLinearDamping) {
        this.mLinearDamping = baseLinearDamping;
        updateMoverDamping(baseLinearDamping);
    }

    public void setDebugEnabled(boolean enabled) {
        this.mDebugEnabled = enabled;
    }

    /**
     * Prepares a drag on the handler thread. Any position joint is removed, the touch offset
     * becomes finger minus frame origin, and the active range is rebuilt with it, so the finger
     * point is the body position. State 1 pins the constraint to the clamped finger, states 2 and
     * 3 pin it to the attached edges (a corner sets both), and state 4 refreshes the anchor. The
     * flags are cleared and all bodies jump to the finger.
     */
    private void handleBeginDrag(float x, float y, Rect frame) {
        destroyPositionConstraint();
        float offsetX = x - frame.left;
        float offsetY = y - frame.top;
        mMover.setTouchOffset(offsetX, offsetY);
        mMover.setFrame(frame);
        calculateMoverActiveRectInPhysics();

        Vector2D targetInPhysics = new Vector2D(toPhysicsValue(x), toPhysicsValue(y));
        mMoverPositionDragTargetInPhysics.set(targetInPhysics.x, targetInPhysics.y);
        updateOverFlag(targetInPhysics.x, targetInPhysics.y);
        int state = mMover.getMoveState();
        if (state == 1) {
            mConstraintPointX = clampX(targetInPhysics.x);
            mConstraintPointY = clampY(targetInPhysics.y);
        } else if (state == 2 || state == 3) {
            if ((getBodySide() & SIDE_LEFT) != 0) {
                mConstraintPointX = mMoverActiveRectInPhysics.left;
            }
            if ((getBodySide() & SIDE_RIGHT) != 0) {
                mConstraintPointX = mMoverActiveRectInPhysics.right;
            }
            if ((getBodySide() & SIDE_TOP) != 0) {
                mConstraintPointY = mMoverActiveRectInPhysics.top;
            }
            if ((getBodySide() & SIDE_BOTTOM) != 0) {
                mConstraintPointY = mMoverActiveRectInPhysics.bottom;
            }
        } else if (state == 4) {
            updateAnchorPoint();
        }
        if (mDebugEnabled) {
            Log.d(TAG, "beginDrag mover =: + " + mMover + ",mConstraintPointX =:" +
                    mConstraintPointX + ",mConstraintPointY =:" + mConstraintPointY + ",x =:"
                    + x + ",y =:" + y);
        }
        resetOverBoundsState();
        applyDragTarget(targetInPhysics);
        // Drag joints exist only when animating; without them, drag falls back to moveDragTarget.
        if (mAnimationEnabled) {
            createDragConstraint(mMover.getBody(), targetInPhysics);
        }
    }

    /**
     * Aims the position joint, if one exists, at the constraint point and teleports all three
     * bodies to the given point.
     */
    private void applyDragTarget(Vector2D targetInPhysics) {
        if (mPositionJoint != null) {
            mPositionJoint.setTargetPosition(mConstraintPointX, mConstraintPointY);
        }
        setBodyPosition(mMover.getBody(), targetInPhysics);
        setBodyPosition(mMoverPositionBody, targetInPhysics);
        setBodyPosition(mMoverThumbBody, targetInPhysics);
    }

    /**
     * Creates the mover drag joint once, starting at the body's own center before re-aiming it at
     * the finger, then creates the thumb joint; the flag blocks duplicates until
     * destroyDragJoints.
     */
    private void createDragConstraint(Body body, Vector2D target) {
        if (mDragConstraintEnabled) {
            return;
        }
        try {
            mMoverJointDef.target.set(body.getWorldCenter());
            mPositionDragJoint = (DragJoint) mWorld.createJoint(mMoverJointDef);
            if (mPositionDragJoint == null) {
                return;
            }
            mPositionDragJoint.setTarget(target);
            createDragConstraintTouch(mMoverThumbBody, target);
            mDragConstraintEnabled = true;
            if (mDebugEnabled) {
                Log.d(TAG, "createDragConstraint ");
            }
        } catch (Exception ex) {
            Log.e(TAG, "createDragConstraint error =: " + ex.getMessage());
        }
    }

    private void createDragConstraintTouch(Body body, Vector2D target) {
        try {
            mThumbJointDef.target.set(body.getWorldCenter());
            mThumbDragJoint = (DragJoint) mWorld.createJoint(mThumbJointDef);
            if (mThumbDragJoint == null) {
                return;
            }
            mThumbDragJoint.setTarget(target);
        } catch (Exception ex) {
            Log.e(TAG, "createDragConstraint error =: " + ex.getMessage());
        }
    }

    /**
     * Read by finalizeDrag: a disabled mover is released with zero velocity.
     */
    public void setMoverEnabled(boolean enable) {
        if (mMover != null) {
            mMover.setEnabled(enable);
        }
    }

    /**
     * Posted with the shared token; edits the definition that createDragConstraint passes to
     * createJoint at the next drag start.
     */
    public void setDragConstraintProperty(float frequencyHz, float dampingRatio) {
        postTask(() -> {
            this.mMoverJointDef.frequencyHz = frequencyHz;
            this.mMoverJointDef.dampingRatio = dampingRatio;
        }, false, THREAD_NAME);
    }

    /**
     * Edits the definition that the next createPositionConstraint passes to createJoint.
     */
    public void setPositionConstraintProperty(float frequencyHz, float dampingRatio) {
        postTask(() -> {
            this.mPositionJointDef.frequencyHz = frequencyHz;
            this.mPositionJointDef.dampingRatio = dampingRatio;
            if (mDebugEnabled) {
                Log.d(TAG, "setPositionConstraintProperty frequencyHz=: " + frequencyHz +
                        " dampingRatio=: " + dampingRatio);
            }
        }, false, THREAD_NAME);
    }

    /**
     * Wraps the runnable in a message with the shared what code and the token as obj, so
     * removeMessages can find it; front jumps the queue. With no handler, the task is dropped.
     */
    private void postTask(Runnable r, boolean front, Object token) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(MSG_PHYSICS_ANIMATION, token);
            msg.setCallback(r);
            if (front) {
                mHandler.sendMessageAtFrontOfQueue(msg);
            } else {
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Receives pixel positions of the mover's frame origin: onMoverMoved on each moving frame and
     * onMoverRested when it settles.
     */
    public interface MoverStateObserver {
        void onMoverMoved(float x, float y);

        void onMoverRested(float x, float y);
    }

    /**
     * Watches the animator duration scale. Its constructor registers it right away and stores the
     * outer resolver that release uses to unregister it.
     */
    final class SettingsObserver extends ContentObserver {
        private final Uri animatorDurationScaleUri = Settings.Global.getUriFor(
                Settings.Global.ANIMATOR_DURATION_SCALE);

        public SettingsObserver(Handler handler) {
            super(handler);
            mContentResolver = mContext.getContentResolver();
            mContentResolver.registerContentObserver(animatorDurationScaleUri, false, this);
        }

        /**
         * Reads the scale and keeps the last value when the setting is absent; a non-zero value
         * means animations are on.
         */
        public boolean updateAnimatorScale() {
            mAnimatorScale = Settings.Global.getFloat(mContext.getContentResolver(),
                    Settings.Global.ANIMATOR_DURATION_SCALE, mAnimatorScale);
            return mAnimatorScale != 0;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (uri == null)
                return;
            if (animatorDurationScaleUri.equals(uri)) {
                mAnimatorScale = Settings.Global.getFloat(mContext.getContentResolver(),
                        Settings.Global.ANIMATOR_DURATION_SCALE, mAnimatorScale);
                postTask(() -> {
                    if (mAnimatorScale == 0) {
                        mAnimationEnabled = false;
                    } else {
                        mAnimationEnabled = true;
                    }
                }, true, THREAD_NAME);
            }
        }
    }

}
