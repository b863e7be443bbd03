package com.peldafen.anvil.mixin;

import net.minecraft.class_1703;
import net.minecraft.class_1706;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_2561;
import net.minecraft.class_3915;
import net.minecraft.class_6880;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1706.class)
public abstract class AnvilScreenHandlerMixin extends class_1703 {

    @Shadow @Final private class_3915 field_7770;
    @Shadow private int field_7776;

    /**
     * Exists only so the class compiles against class_1703. Mixin constructors are not merged into
     * the target, so super(null, 0) never runs.
     */
    protected AnvilScreenHandlerMixin() {
        super(null, 0);
    }

    /**
     * Removes field_49639 from both input stacks before the vanilla body reads them, so the
     * vanilla result is computed without it.
     */
    @Inject(method = "method_24928", at = @At("HEAD"))
    private void clearPriorWorkPenalty(CallbackInfo ci) {
        class_1799 left  = this.method_7611(0).method_7677();
        class_1799 right = this.method_7611(1).method_7677();
        left.method_57381(class_9334.field_49639);
        right.method_57381(class_9334.field_49639);
    }

    // Blocks in-place enchanting when the book produces no meaningful result.
    // Runs after all vanilla logic.
    @Inject(method = "method_24928", at = @At("TAIL"), order = 999)
    private void blockUselessBookCombination(CallbackInfo ci) {
        class_1799 left  = this.method_7611(0).method_7677();
        class_1799 right = this.method_7611(1).method_7677();
        class_1799 result = this.method_7611(2).method_7677();

        // Nothing to do if any slot is empty — other vanilla guards handle those.
        if (left.method_7960() || right.method_7960() || result.method_7960()) return;

        // Only restrict combinations where the right slot holds an enchanted book.
        if (!right.method_31574(class_1802.field_8598)) return;

        // We check if the result enchantments differ from the left enchantments.
        // If they are identical, and we did an enchanted book-on-item combine, it's degenerate.
        // A rename is detected by comparing the item names (CUSTOM_NAME component)
        // and is left alone.
        class_2561 leftName = left.method_58694(class_9334.field_49631);
        class_2561 resultName = result.method_58694(class_9334.field_49631);
        // A result with no name where the left had one also counts as a rename, since a set name
        // never equals null.
        boolean isRename = (leftName == null && resultName != null) || (leftName != null && !leftName.equals(resultName));

        if (!isRename) {
            // Books are read through field_49643 and other items through field_49633, so
            // book-onto-book merges are compared as well.
            class_9304 leftEnchants = left.method_31574(class_1802.field_8598)
                ? left.method_58695(class_9334.field_49643, class_9304.field_49385)
                : left.method_58695(class_9334.field_49633, class_9304.field_49385);
                
            class_9304 resultEnchants = result.method_31574(class_1802.field_8598)
                ? result.method_58695(class_9334.field_49643, class_9304.field_49385)
                : result.method_58695(class_9334.field_49633, class_9304.field_49385);

            boolean isIdentical = true;
            // Identical means the same entry count and every result entry at the same level on the
            // left.
            if (leftEnchants.method_57534().size() != resultEnchants.method_57534().size()) {
                isIdentical = false;
            } else {
                for (class_6880<class_1887> entry : resultEnchants.method_57534()) {
                    if (resultEnchants.method_57536(entry) != leftEnchants.method_57536(entry)) {
                        isIdentical = false;
                        break;
                    }
                }
            }

            if (isIdentical) {
                // Whichever TAIL handler runs first, the cost ends at 0, because overrideAnvilCost
                // returns early once the output is empty.
                this.method_7611(2).method_53512(class_1799.field_8037);
                this.field_7770.method_17404(0);
            }
        }
    }

    // Anvil cost formula.
    //
    // Cost is always computed fresh from current inputs rather than accumulated
    // from the vanilla-set level cost.
    @Inject(method = "method_24928", at = @At("TAIL"))
    private void overrideAnvilCost(CallbackInfo ci) {
        class_1799 leftInput  = this.method_7611(0).method_7677();
        class_1799 rightInput = this.method_7611(1).method_7677();
        class_1799 result     = this.method_7611(2).method_7677();

        if (result.method_7960()) return;

        // Strip the prior-work penalty from the result.
        result.method_57381(class_9334.field_49639);

        int newCost = 0;

        class_2561 leftName = leftInput.method_58694(class_9334.field_49631);
        class_2561 resultName = result.method_58694(class_9334.field_49631);

        boolean isRename = (leftName == null && resultName != null) || (leftName != null && !leftName.equals(resultName));
        boolean isRepair  = !leftInput.method_7960() && !rightInput.method_7960()
                            && leftInput.method_7963()
                            && (leftInput.method_61655(rightInput) || leftInput.method_7909() == rightInput.method_7909());
        // Any enchantments on the right input count as combining.
        boolean isCombining = !rightInput.method_7960()
                            && (!rightInput.method_58695(class_9334.field_49633, class_9304.field_49385).method_57543()
                                || !rightInput.method_58695(class_9334.field_49643, class_9304.field_49385).method_57543());

        // Reads field_49643 first and falls back to field_49633 when it is absent.
        var resultEnchantments = result.method_58695(class_9334.field_49643,
                result.method_58695(class_9334.field_49633, class_9304.field_49385));

        // An enchanted right input whose result has no enchantments adds nothing here, but the
        // minimum of 1 below still applies.
        if (isCombining && !resultEnchantments.method_57543()) {
            for (class_6880<class_1887> entry : resultEnchantments.method_57534()) {
                int resultLevel = resultEnchantments.method_57536(entry);
                int base = entry.comp_349().method_58446();
                // Integer division: base 5 at level 3 costs 2 * 3 = 6. Base 1 rounds to 0, so the
                // floor of 1 makes it cost the level.
                newCost += Math.max(1, base / 2) * resultLevel;
            }
        }
        
        if (isRepair) {
            newCost += calculateRepairCost(leftInput, rightInput);
        }

        if (isRename) {
            newCost += 1;
        }

        // Minimum 1 whenever any action is taken so the result is never forcibly free.
        if (newCost == 0 && (isRename || isRepair || isCombining)) newCost = 1;

        // Write via the level cost property so the client shows the same number.
        this.field_7770.method_17404(newCost);
    }

    /**
     * Material repairs cost the number of items used (at least 1). Same-item
     * repairs scale with the durability restored, as a percentage of the item's
     * max durability, one level per started 25%.
     */
    private int calculateRepairCost(class_1799 left, class_1799 right) {
        if (!left.method_7963()) return 0;

        int max    = left.method_7936();
        int leftDamage = left.method_7919();
        int resultDamage;

        // Material repairs take field_7776, floored at 1, and ignore durability. A same-item right
        // stack failing method_7963 falls through and costs 0.
        if (left.method_61655(right)) {
            return Math.max(1, this.field_7776);
        } else if (left.method_7909() == right.method_7909() && right.method_7963()) {
            int rightAmount = right.method_7936() - right.method_7919();
            // Example: max 250 gives a bonus of 30. Left damage 200 with 100 remaining on the
            // right leaves 70 damage, repairing 130.
            int bonus       = max * 12 / 100;
            resultDamage    = Math.max(0, leftDamage - (rightAmount + bonus));

            int repaired = leftDamage - resultDamage;
            // Zero when the left was already undamaged.
            if (repaired <= 0) return 0;

            double percent = (double) repaired / max * 100.0;
            // 130 of 250 is 52%, and ceil(52 / 25) = 3 levels. Any repair under 25% costs 1.
            return Math.max(1, (int) Math.ceil(percent / 25.0));
        }

        return 0;
    }
}
